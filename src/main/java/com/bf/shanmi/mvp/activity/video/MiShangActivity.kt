/*
 * Only binds the activity_mi_shang layout. Its load, view and bundle hooks are all empty.
 */
package com.bf.shanmi.mvp.activity.video

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R

/**
 * 米商
 */
class MiShangActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_mi_shang

    override fun initLoadData() {

    }

    override fun initView() {

    }

    override fun initBundleData() {
    }
}
