/*
 * Shows the "following" screen with a title and a right-side image in the title bar. Its bundle
 * and load hooks do no work, so it fetches no data.
 */
package com.bf.shanmi.mvp.activity.follow

import android.view.View
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.widget.TitleView
import kotlinx.android.synthetic.main.activity_follow_list.*

/***
 * 正在关注
 */
class FollowListActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_follow_list
    }

    override fun initBundleData() {

    }

    override fun initView() {
        titleView.initTitle(this, "正在关注")
        titleView.setRightImage(R.mipmap.ico_more_follow, object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                when (view.id) {

                }
            }
        })
    }

    override fun initLoadData() {

    }

}
