/*
 * Shows the activity_release_mi_shang layout and adds no bundle handling, view setup or data
 * loading of its own.
 */
package com.bf.shanmi.mvp.activity.release

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R

class ReleaseMiShangActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_release_mi_shang
    }

    override fun initBundleData() {
    }

    override fun initView() {
    }

    override fun initLoadData() {
    }

}
