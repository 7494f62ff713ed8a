/*
 * Displays the activity_password_change_state layout with no logic; each setup hook the base class
 * requires is left empty.
 */
package com.bf.shanmi.mvp.activity.login

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R

class PasswordChangeStateActivity : BaseActivity() {
    override fun initView() {
    }

    override fun getContentViewId(): Int = R.layout.activity_password_change_state

    override fun initBundleData() {
    }

    override fun initLoadData() {
    }
}
