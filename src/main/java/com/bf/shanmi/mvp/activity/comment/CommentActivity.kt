/*
 * Shows the current user's comments in a pull-to-refresh, load-more list. The list, adapter and
 * divider are set up in initView, and the presenter is created in initBundleData before the first
 * refresh starts. Refresh and load-more each ask the presenter for page pageNum. The presenter
 * answers through querySuccess or queryError, and both clear the list's loading state.
 */
package com.bf.shanmi.mvp.activity.comment

import android.support.v7.widget.DividerItemDecoration
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.CommentAdapter
import com.bf.shanmi.entity.Comment
import com.bf.shanmi.mvp.iview.IQueryCommentsUserView
import com.bf.shanmi.mvp.presenter.QueryCommentsUserPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_comment.*
import kotlin.properties.Delegates

/***
 * 评论列表
 */
class CommentActivity : BaseActivity(), IQueryCommentsUserView,
    PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Zero-based page to request next; querySuccess advances it only after a non-empty page
     * arrives.
     */
    var pageNum = 0

    var adapter: CommentAdapter by Delegates.notNull()
    var presenter: QueryCommentsUserPresenter by Delegates.notNull()

    override fun getContentViewId(): Int {
        return R.layout.activity_comment
    }

    override fun initView() {
        titleView.initTitle(this, "评论")
        adapter = CommentAdapter(mContext)
        rcComment.addItemDecoration(
            DividerItemDecoration(
                mContext,
                DividerItemDecoration.VERTICAL
            )
        )
        rcComment.setLinearLayout()
        rcComment.setAdapter(adapter)
        rcComment.setOnPullLoadMoreListener(this)
    }

    override fun initLoadData() {
    }


    override fun initBundleData() {
        presenter = QueryCommentsUserPresenter(this, this)

        // Runs only once the presenter exists, because the refresh and load-more callbacks call
        // it.
        rcComment.refresh()
    }

    override fun onLoadMore() {
        presenter.queryCommentsUser(pageNum)
    }

    override fun onRefresh() {
        pageNum = 0
        // A new refresh turns load-more back on in case an earlier empty page switched it off.
        rcComment.setIsLoadMore(true)
        presenter.queryCommentsUser(pageNum)
    }

    override fun querySuccess(list: List<Comment>) {
        // An empty page ends paging, and pageNum stays unchanged.
        if (list.isEmpty()) {
            rcComment.setIsLoadMore(false)
            rcComment.setPullLoadMoreCompleted()
            return
        }
        // The old value picks the path: 0 replaces the list and sets pageNum to 1, then page 1 is
        // appended and sets it to 2.
        if ((pageNum++) == 0) adapter.initData(list) else adapter.addData(list)
        rcComment.setPullLoadMoreCompleted()
    }

    override fun queryError() {
        rcComment.setPullLoadMoreCompleted()
    }

}
