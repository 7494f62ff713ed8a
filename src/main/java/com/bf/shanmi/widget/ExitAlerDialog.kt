/*
 * Transparent-styled confirmation dialog. Its OK button either logs out of RongIM and clears the
 * activity stack or exits the app, depending on the title text.
 */
package com.bf.shanmi.widget

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.bf.frame.tools.manager.ActivityStackManager
import com.bf.shanmi.R
import com.bf.shanmi.mvp.activity.im.RongIMUtils

class ExitAlerDialog(context: Context, val title: String = "您确定要退出应用吗？") : AlertDialog(context, R.style.dialogTransparent) {
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.layout_exit_alter_dialog)
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dismiss()
            // The branch rests on an exact match with the caller's title. Any other title,
            // including the default, exits the app.
            if (title == "您确定要注销用户吗？") {
                RongIMUtils.logout()
                ActivityStackManager.getInstance().clearActivity()
            } else {
                ActivityStackManager.getInstance().exitApp(getContext())
            }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.setText(title)
    }
}
