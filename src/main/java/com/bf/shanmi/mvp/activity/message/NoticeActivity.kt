/*
 * Shows a paged notice list backed by NoticePresenter. initView sets up the list and adapter, and
 * initBundleData creates the presenter and starts a refresh. Refresh and load-more both request
 * newsClass 0 at the current page. Replies arrive through queryNewSuccess or queryNewError, and
 * both stop the loading indicator. The page counter advances only on a non-empty reply.
 */
package com.bf.shanmi.mvp.activity.message

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.NoticeAdapter
import com.bf.shanmi.entity.News
import com.bf.shanmi.mvp.iview.INoticeView
import com.bf.shanmi.mvp.presenter.NoticePresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_notice.*
import kotlin.properties.Delegates

class NoticeActivity : BaseActivity(), INoticeView, PullLoadMoreRecyclerView.PullLoadMoreListener {
    var adapter: NoticeAdapter by Delegates.notNull()
    var presenter: NoticePresenter by Delegates.notNull()
    /**
     * Next page to request; onRefresh resets it to 0.
     */
    var page = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_notice
    }

    override fun initBundleData() {
        presenter = NoticePresenter(this, this)
        rcNotice.setRefreshing(true)
        rcNotice.refresh()
    }

    override fun initView() {
        adapter = NoticeAdapter(mContext)
        titleView.initTitle(this, "通知")
        rcNotice.setLinearLayout()
        rcNotice.setOnPullLoadMoreListener(this)
        rcNotice.setAdapter(adapter)
    }

    override fun initLoadData() {
    }

    override fun onLoadMore() {
        presenter.queryNew(newsClass = 0, pageNum = page)
    }

    override fun onRefresh() {
        page = 0
        // Turns load-more back on, since an earlier empty page may have switched it off.
        rcNotice.setIsLoadMore(true)
        presenter.queryNew(newsClass = 0, pageNum = page)
    }

    override fun queryNewSuccess(list: List<News>) {
        rcNotice.setPullLoadMoreCompleted()
        if (list.isEmpty()) {
            // An empty page ends paging and leaves page unchanged, so a later load-more, if any,
            // asks for the same page again.
            rcNotice.setIsLoadMore(false)
            return
        }
        // The old value is compared before the increment: the first non-empty reply at page 0
        // replaces the data and sets page to 1. Later replies append and keep counting up.
        if (page++ == 0) {
            adapter.initData(list)
        } else {
            adapter.addData(list)
        }
    }

    override fun queryNewError() {
        rcNotice.setPullLoadMoreCompleted()
    }

}
