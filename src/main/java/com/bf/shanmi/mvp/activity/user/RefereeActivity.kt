/*
 * Shows the user's referees in a paged list with pull-to-refresh and load-more. The presenter is
 * asked for a page number and answers through addRefereeData or addRefereeDataError. page starts
 * at 0 and goes up only after a non-empty response. A refresh resets page to 0 and turns load-more
 * back on, while an empty page turns load-more off.
 */
package com.bf.shanmi.mvp.activity.user

import com.bf.frame.base.BaseActivity
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.widget.LoadLayout
import com.bf.shanmi.R
import com.bf.shanmi.adapter.RefereeAdapter
import com.bf.shanmi.entity.Referee
import com.bf.shanmi.mvp.iview.IRefereeView
import com.bf.shanmi.mvp.presenter.RefereePresenter
import com.bf.shanmi.widget.TitleView
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import kotlin.properties.Delegates

/**
 * 推荐人
 */
class RefereeActivity : BaseActivity(), IRefereeView, PullLoadMoreRecyclerView.PullLoadMoreListener {
    
    /**
     * Delegates.notNull throws if this is read before initBundleData assigns it, so onLoadMore and
     * onRefresh need that to have run first.
     */
    private var presenter: RefereePresenter by Delegates.notNull()

    override fun getContentViewId(): Int = R.layout.activity_referee

    override fun initLoadData() {

    }

    override fun setLoadLayout(): LoadLayout? = findViewById(R.id.loadLayout)

    override fun initView() {
        findViewById<TitleView>(R.id.titleView).initTitle(this, "推荐人列表", false)
        adapter = RefereeAdapter(mContext)
        findViewById<PullLoadMoreRecyclerView>(R.id.rcReferee).run {
            setAdapter(this@RefereeActivity.adapter)
            setLinearLayout()
            setFooterViewText("加载更多")
            // Shows the spinner for the first load, which starts in initBundleData. Either
            // presenter callback stops it through setPullLoadMoreCompleted.
            setRefreshing(true)
            setOnPullLoadMoreListener(this@RefereeActivity)
        }
    }

    private var adapter : RefereeAdapter by Delegates.notNull()

    override fun initBundleData() {
        presenter = RefereePresenter(this, this)
        presenter.initRefereeData(page)
    }

    /**
     * The next page to request. Because it only advances on a non-empty response, a failed or
     * empty load asks for the same page again. For example, after pages 0 and 1 arrive it is 2,
     * and onLoadMore requests page 2.
     */
    private var page = 0
    override fun onLoadMore() {
        presenter.initRefereeData(page)
    }

    override fun onRefresh() {
        page = 0
        presenter.initRefereeData(page)
        findViewById<PullLoadMoreRecyclerView>(R.id.rcReferee).setIsLoadMore(true)
    }

    override fun addRefereeData(response: HttpResponse<Any, Referee>) {
        // A null result or a null list counts as size 0, so it is handled as an empty page.
        if ((response.result?.list?.size ?: 0) > 0) {
            // Page 0 replaces the adapter contents, which covers the first load and a load after a
            // refresh. Later pages are appended.
            if (page == 0) {
                adapter.initData(response.result?.list ?: ArrayList())
            } else if (page > 0) {
                adapter.addData(response.result?.list ?: ArrayList())
            }
            page++
        } else {
            findViewById<PullLoadMoreRecyclerView>(R.id.rcReferee).setIsLoadMore(false)
        }
        findViewById<PullLoadMoreRecyclerView>(R.id.rcReferee).setPullLoadMoreCompleted()
    }

    override fun addRefereeDataError() {
        findViewById<PullLoadMoreRecyclerView>(R.id.rcReferee).setPullLoadMoreCompleted()
    }
}
