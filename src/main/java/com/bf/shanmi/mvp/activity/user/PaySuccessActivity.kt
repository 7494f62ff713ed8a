/*
 * Confirms a finished payment and uses the "gift" extra to pick the message and where the button
 * leads. A gift bag purchase goes on to ChangeAccountsActivity, while other payments just close.
 */
package com.bf.shanmi.mvp.activity.user

import android.view.View
import com.bf.frame.base.BaseActivity
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.tools.SharePreferencesTool
import kotlinx.android.synthetic.main.activity_pay_success.*

class PaySuccessActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_pay_success
    }

    override fun initBundleData() {
        backView.finish(this)
        if (Constants.user != null) {
            // An existing payType is kept. Otherwise the extra is concatenated onto "", so a
            // missing extra would be stored as the text "null".
            Constants.user?.payType = Constants.user?.payType
                    ?: ("" + intent.getStringExtra("gift"))
        }
        // Saves the user with any new payType to preferences.
        SharePreferencesTool.setUser(Constants.user)
        btSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Constants.user?.payType != null && intent.getStringExtra("gift").contains("大礼包")) {
                    goActivity(ChangeAccountsActivity::class.java)
                    finish()
                } else {
                    finish()
                }
            }
        })
        // Non-gift payments hide the gift message, and the button then reads 确定.
        if (!intent.getStringExtra("gift").contains("大礼包")) {
            msg.visibility = View.INVISIBLE
            btSelect.text = "确定"
        }
    }

    override fun initLoadData() {
    }

    override fun initView() {
    }
}
