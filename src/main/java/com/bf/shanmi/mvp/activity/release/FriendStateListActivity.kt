/*
 * Lets the user pick friends and returns them to the caller as one comma-joined string under
 * "canSee"; OpenStateActivity starts it with request code 111. Friends are loaded page by page
 * through FriendStateListPresenter, and queryUserFriendsSuccess fills or extends the adapter. The
 * confirm button reads the values of the adapter's map to build the result. If nothing is picked,
 * it shows a toast and the screen stays open.
 */
package com.bf.shanmi.mvp.activity.release

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.FriendStateAdapter
import com.bf.shanmi.entity.User
import com.bf.shanmi.mvp.iview.IFriendStateListView
import com.bf.shanmi.mvp.presenter.FriendStateListPresenter
import com.bf.shanmi.widget.TitleView
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_friend_state_list.*
import kotlin.properties.Delegates

class FriendStateListActivity : BaseActivity(), IFriendStateListView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    var adapter: FriendStateAdapter by Delegates.notNull()
    var presenter: FriendStateListPresenter by Delegates.notNull()
    /**
     * Next page to request; the first query uses 0.
     */
    var page: Int = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_friend_state_list
    }

    override fun initBundleData() {
        presenter = FriendStateListPresenter(this, this)
        rcFriend.setRefreshing(true)
        // The first load calls the presenter directly rather than through onRefresh, so load-more
        // is not reset here.
        presenter.queryUserFriends(page)
    }

    override fun initView() {
        titleView.initTitle(this, "选择可见好友")
        titleView.setRightText("确定", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                var canSee = ""
                // Values are joined in the map's key iteration order without a leading comma; for
                // example, the values "7" and "9" give "7,9".
                adapter.map.keys.forEach {
                    if (canSee.isEmpty()) {
                        canSee = adapter.map.get(it) ?: ""
                    } else {
                        canSee += ",${adapter.map.get(it)}"
                    }
                }
                // Empty when the map has no entries, or when every value is empty or missing; the
                // result is then withheld.
                if (canSee.isEmpty()) {
                    showToast("请选择好友")
                } else {
                    val intent = Intent()
                    intent.putExtra("canSee", canSee)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
        adapter = FriendStateAdapter(mContext)
        rcFriend.setAdapter(adapter)
        rcFriend.setLinearLayout()
        rcFriend.setOnPullLoadMoreListener(this)
    }

    override fun initLoadData() {
    }

    override fun onLoadMore() {
        presenter.queryUserFriends(page)
    }

    override fun onRefresh() {
        page = 0
        rcFriend.setIsLoadMore(true)
        presenter.queryUserFriends(page)
    }

    override fun queryUserFriendsSuccess(list: List<User>) {
        rcFriend.setPullLoadMoreCompleted()
        if (list.isEmpty()) {
            // Stops load-more until onRefresh turns it on again.
            rcFriend.setIsLoadMore(false)
        } else {
            if (page == 0) {
                adapter.initData(list)
            } else {
                adapter.addData(list)
            }
        }
        // Unlike the notice list, page advances after every success, even an empty one; for
        // example, an empty reply at page 2 leaves page at 3.
        page++
    }

    override fun queryUserFriendsError() {
        rcFriend.setPullLoadMoreCompleted()
    }
}
