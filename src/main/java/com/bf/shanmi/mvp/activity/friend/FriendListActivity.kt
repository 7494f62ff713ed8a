/*
 * Shows the user's friends in a paged pull-to-refresh list. initView sets up the adapter and list,
 * and initBundleData creates the presenter and starts the first refresh. Each refresh or load-more
 * asks for page pageNum, and the success and error callbacks end the list's loading state.
 */
package com.bf.shanmi.mvp.activity.friend

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.FriendAdapter
import com.bf.shanmi.entity.User
import com.bf.shanmi.mvp.iview.IFriendStateListView
import com.bf.shanmi.mvp.presenter.QueryUserFriendsPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_friend_list.*
import kotlin.properties.Delegates

/***
 * 用户好友列表
 */
class FriendListActivity : BaseActivity(), IFriendStateListView,
    PullLoadMoreRecyclerView.PullLoadMoreListener {


    /**
     * Next zero-based page to request; it is reset by onRefresh and advanced only by a non-empty
     * result.
     */
    var pageNum = 0
    var adapter: FriendAdapter by Delegates.notNull()
    var presenter: QueryUserFriendsPresenter by Delegates.notNull()

    override fun getContentViewId(): Int {
        return R.layout.activity_friend_list
    }

    override fun initView() {
        adapter = FriendAdapter(mContext)
        titleView.initTitle(this, "好友列表")
        rcFriend.setLinearLayout()
        rcFriend.setOnPullLoadMoreListener(this)
        rcFriend.setAdapter(adapter)
    }

    override fun initLoadData() {
    }

    override fun initBundleData() {
        presenter = QueryUserFriendsPresenter(this, this)
        // Shows the refreshing indicator before the first request is made.
        rcFriend.setRefreshing(true)
        rcFriend.refresh()
    }

    override fun onLoadMore() {
        presenter.queryUserFriends(pageNum)
    }

    override fun onRefresh() {
        pageNum = 0
        // Turns load-more back on, since an earlier empty page may have disabled it.
        rcFriend.setIsLoadMore(true)
        presenter.queryUserFriends(pageNum)
    }

    override fun queryUserFriendsSuccess(list: List<User>) {
        // An empty result means there are no more pages, so paging stops and pageNum is left as it
        // is.
        if (list.isEmpty()) {
            rcFriend.setIsLoadMore(false)
            rcFriend.setPullLoadMoreCompleted()
            return
        }
        // Page 0 replaces the adapter's data and later pages append to it, for example 0 leads to
        // initData and pageNum 1.
        if ((pageNum++) == 0) adapter.initData(list) else adapter.addData(list)
        rcFriend.setPullLoadMoreCompleted()

    }

    override fun queryUserFriendsError() {
        rcFriend.setPullLoadMoreCompleted()
    }

}
