/*
 * Shows a titled screen with nothing else set up. It reads no bundle data and loads nothing.
 */
package com.bf.shanmi.mvp.activity.follow

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import kotlinx.android.synthetic.main.activity_mail_list.*

class MailListActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_mail_list
    }

    override fun initBundleData() {

    }

    override fun initView() {
        titleView.initTitle(this, "正在关注")
    }

    override fun initLoadData() {

    }

}
