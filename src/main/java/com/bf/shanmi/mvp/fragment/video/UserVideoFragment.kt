/*
 * Shows one user's videos in a two-column grid with pull-to-refresh and load-more turned off.
 * initBundleData creates the presenter and asks for videos by user id with a second argument of 0.
 * That id comes from the intent extras when the host is OtherUserActivity, and from Constants.user
 * otherwise. The presenter answers through queryVideoByUserIdSuccess, which passes the list to the
 * adapter, so initView must have set the adapter before a result arrives.
 */
package com.bf.shanmi.mvp.fragment.video

import android.os.Bundle
import com.bf.frame.base.BaseFragment
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.adapter.LocalVideoDeleteAdapter
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.User1
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.mvp.activity.OtherUserActivity
import com.bf.shanmi.mvp.iview.IUserVideoView
import com.bf.shanmi.mvp.presenter.UserVideoPresenter
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_user_video.*
import kotlin.properties.Delegates

/**
 * 用户视频列表
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class UserVideoFragment : BaseFragment(),
    IUserVideoView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    override fun initLayout(): Int = R.layout.fragment_user_video

    /**
     * Left empty, and initView disables both gestures.
     */
    override fun onRefresh() {

    }

    override fun onLoadMore() {

    }

    override fun initView() {
        adapter = LocalVideoDeleteAdapter(mActivity)
        rcVideo.setGridLayout(2)
        rcVideo.setAdapter(adapter)

        rcVideo.setPullRefreshEnable(false)
        rcVideo.setPushRefreshEnable(false)
    }

    /**
     * Reading either delegate before it is assigned throws IllegalStateException.
     */
    var adapter: LocalVideoDeleteAdapter by Delegates.notNull()
    var presenter: UserVideoPresenter by Delegates.notNull()
    override fun initBundleData(savedInstanceState: Bundle?) {

        presenter = UserVideoPresenter(this, this)
        if (mActivity is OtherUserActivity) {
            // Stays 0 when neither "user" nor "user1" holds the expected type, so that query asks
            // for user id 0.
            var userId: Int? = 0
            // The type check runs before the cast, so an extra of another type falls through to
            // the next branch instead of failing the cast.
            if (mActivity.intent.getSerializableExtra("user") is User) {
                val own = mActivity.intent.getSerializableExtra("user") as User
                userId = own.userId
            } else if (mActivity.intent.getSerializableExtra("user1") is User1) {
                val own = mActivity.intent.getSerializableExtra("user1") as User1
                userId = own.userId
            }
            presenter.queryVideoByUserId(userId, 0)
        } else {
            // Passes null when Constants.user is null.
            presenter.queryVideoByUserId(Constants.user?.userId, 0)
        }

        rcVideo.refresh()

        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }
    private var param1: String? = null
    private var param2: String? = null

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            UserVideoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun queryVideoByUserIdSuccess(list: List<VideoInfo>) {

        // The whole list goes to initData in one call.
        adapter.initData(list)
    }

}
