/*
 * Screen that only inflates activity_spread; its other lifecycle hooks are empty, so it loads no
 * data and wires no views.
 */
package com.bf.shanmi.mvp.activity

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R

class SpreadActivity : BaseActivity() {

    override fun initBundleData() {
    }

    override fun initView() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_spread
    }

    override fun initLoadData() {
    }


}
