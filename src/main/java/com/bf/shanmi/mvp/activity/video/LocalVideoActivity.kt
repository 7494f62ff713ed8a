/*
 * Shows a titled three-column grid backed by LocalVideoDeleteAdapter. It has no data loading, no
 * paging listener and no bundle handling.
 */
package com.bf.shanmi.mvp.activity.video

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.adapter.LocalVideoDeleteAdapter
import com.bf.shanmi.widget.TitleView
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView

/**
 * 本地视频
 */
class LocalVideoActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_local_video

    override fun initLoadData() {

    }

    override fun initView() {
        findViewById<TitleView>(R.id.titleView).initTitle(this, "本地作品集", false)
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setGridLayout(3)
        // The adapter is created inline and no reference is kept, so the activity cannot reach it
        // later.
        findViewById<PullLoadMoreRecyclerView>(R.id.rcVideo).setAdapter(LocalVideoDeleteAdapter(mContext))
    }

    override fun initBundleData() {

    }

}
