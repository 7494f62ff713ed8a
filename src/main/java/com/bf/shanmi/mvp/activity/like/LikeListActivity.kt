/*
 * Shows a paged list of likes in a pull-to-refresh, load-more list. pageNum is the next page to
 * request: onRefresh resets it to 0 and turns load-more back on, and onLoadMore asks for the
 * current value. The success callback advances pageNum only when a page has items. It replaces the
 * adapter contents for page 0 and appends for later pages. An error only stops the loading
 * indicator, so pageNum stays put and the next pull asks for the same page again.
 */
package com.bf.shanmi.mvp.activity.like

import android.support.v7.widget.DividerItemDecoration

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.LikeAdapter
import com.bf.shanmi.entity.Like
import com.bf.shanmi.mvp.iview.ILikeListView
import com.bf.shanmi.mvp.presenter.QueryVideoLikedListPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.activity_like_list.*

import kotlin.properties.Delegates

/**
 * 赞列表
 */
class LikeListActivity : BaseActivity(), ILikeListView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Index of the next page to fetch. It is reset only by onRefresh and raised only by a
     * non-empty result.
     */
    var pageNum = 0

    var adapter: LikeAdapter by Delegates.notNull()

    var presenter: QueryVideoLikedListPresenter by Delegates.notNull()

    override fun queryVideoLikedListSuccess(list: List<Like>) {
        // An empty page ends the pull, turns off load-more and leaves pageNum unchanged; on page 0
        // (a refresh) it also empties the adapter.
        if (list.isEmpty()) {
            if (pageNum == 0) adapter.initData(list)
            recycle.setIsLoadMore(false)
            recycle.setPullLoadMoreCompleted()
            return
        }
        // Post-increment means the test sees the old value. With pageNum 0 the list is replaced
        // and pageNum becomes 1; the next load asks for page 1, appends it, and leaves 2.
        if (pageNum++ == 0) adapter.initData(list) else adapter.addData(list)
        recycle.setPullLoadMoreCompleted()
    }

    override fun queryVideoLikedListError() {
        recycle.setPullLoadMoreCompleted()
    }

    override fun getContentViewId() = R.layout.activity_like_list

    override fun initView() {
        titleView.initTitle(this, "赞")
        adapter = LikeAdapter(mContext)
        recycle.setLinearLayout()
        recycle.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        recycle.setAdapter(adapter)
    }


    override fun initBundleData() {
        presenter = QueryVideoLikedListPresenter(this, this)
        recycle.refresh()
    }

    override fun initLoadData() {
        // Registered after initBundleData's refresh(), so the first page is asked for once, here.
        recycle.setOnPullLoadMoreListener(this)
        onLoadMore()
    }

    override fun onLoadMore() {
        presenter.queryVideoLikedList(pageNum)
    }

    override fun onRefresh() {
        pageNum = 0
        // Undoes the setIsLoadMore(false) left by an earlier empty page, so loading can run again
        // after a refresh.
        recycle.setIsLoadMore(true)
        presenter.queryVideoLikedList(pageNum)
    }

}
