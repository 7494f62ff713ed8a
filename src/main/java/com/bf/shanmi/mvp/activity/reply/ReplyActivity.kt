/*
 * Shows a titled screen holding a pull-to-refresh, load-more list in linear layout. The refresh
 * and load-more callbacks, like the data hooks, have empty bodies here, so pulling triggers no
 * loading.
 */
package com.bf.shanmi.mvp.activity.reply

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_reply.*

class ReplyActivity : BaseActivity(), PullLoadMoreRecyclerView.PullLoadMoreListener {

    override fun getContentViewId(): Int {
        return R.layout.activity_reply
    }

    override fun initView() {
        titleView.initTitle(this, "查看回复")
        rcReply.setLinearLayout()
        rcReply.setOnPullLoadMoreListener(this)
    }

    override fun initBundleData() {

    }

    override fun initLoadData() {

    }

    override fun onRefresh() {

    }

    override fun onLoadMore() {

    }

}
