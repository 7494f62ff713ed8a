/*
 * Progress dialog that hides its message text view whenever the message is empty. The visibility
 * is applied when the dialog is created and again on each setMessage.
 */
package com.bf.frame.widget

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

/**
 * 加载框：转圈加上提示文字，没有提示文字时只显示转圈
 */
class LoadingView(context: Context, theme: Int) : ProgressDialog(context, theme) {
    private var message: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showMessage()
    }

    override fun setMessage(message: CharSequence?) {
        super.setMessage(message)
        this.message = message
        showMessage()
    }

    private fun showMessage() {
        // The ?. skips the update when no message view is found, and onCreate applies the
        // visibility once the dialog's views exist.
        findViewById<TextView>(android.R.id.message)?.visibility =
            if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
    }
}
