/*
 * Shows the rankings screen from its layout and sets only its title; it reads no bundle data and
 * loads nothing.
 */
package com.bf.shanmi.mvp.activity.main

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.widget.TitleView

import kotlinx.android.synthetic.main.activity_rankings.*

class RankingsActivity : BaseActivity() {
  override fun getContentViewId(): Int {
    return R.layout.activity_rankings
  }

  override fun initView() {
    titleView.initTitle(this, "排行榜")
  }

  override fun initBundleData() {
  }

  override fun initLoadData() {
  }
}
