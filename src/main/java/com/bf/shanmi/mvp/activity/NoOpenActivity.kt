/*
 * Placeholder screen that inflates activity_no_open and gives its TitleView a fixed title; it
 * reads no intent data and loads nothing.
 */
package com.bf.shanmi.mvp.activity

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.widget.TitleView

class NoOpenActivity : BaseActivity() {
    override fun initBundleData() {
    }

    override fun initView() {
        findViewById<TitleView>(R.id.titleView).initTitle(this,"暂未开放")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_no_open
    }

    override fun initLoadData() {
    }
}
