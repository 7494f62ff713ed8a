/*
 * Collects a written report from the user and sends it to JubaoPresenter, together with the
 * reported video and user details read from the launching Intent. The presenter answers through
 * submitSuccess or submitError. The presenter is created in initBundleData. initView wires the
 * submit button and the text watcher, and the watcher keeps a live character count under the
 * input.
 */
package com.bf.shanmi.mvp.activity.jubao

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.bf.frame.base.BaseActivity
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.IJubaoView
import com.bf.shanmi.mvp.presenter.JubaoPresenter
import com.bf.shanmi.widget.TitleView

import kotlin.properties.Delegates

class JuBaoActivity : BaseActivity(), IJubaoView, View.OnClickListener, TextWatcher {

    var presenter: JubaoPresenter by Delegates.notNull()

    override fun submitSuccess() {
        showToast("举报成功")
        // The screen closes only on success. On error it stays open with the text kept, so the
        // user can press submit again.
        finish()
    }

    override fun submitError() {
        showToast("举报失败")
    }

    override fun initBundleData() {
        presenter = JubaoPresenter(this, this)
    }

    override fun initLoadData() {
    }

    override fun initView() {
        findViewById<TitleView>(R.id.titleView).initTitle(this, "举报")

        findViewById<Button>(R.id.btSubmit).setOnClickListener(this)
        findViewById<EditText>(R.id.et_msg).addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btSubmit) {
            val message = findViewById<EditText>(R.id.et_msg).text.toString()
            // Only a truly empty string is rejected here, so input made only of spaces still goes
            // to the presenter.
            if (message.isEmpty()) {
                showToast("请输入举报内容")
                return
            }

            // If an extra is missing, the two ids fall back to 0 and the two string extras come
            // through as null.
            presenter.submitJubao(
                reportDetail = message,
                reportedVideoId = intent.getIntExtra("reportedVideoId", 0),
                reportedUserId = intent.getIntExtra("reportedUserId", 0),
                reportedVideoImageURL = intent.getStringExtra("reportedVideoImageURL"),
                reportedNickName = intent.getStringExtra("reportedNickName")
            )
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The text is read from the EditText rather than from s. The count shows the length in
        // UTF-16 chars, so "abc" shows 3.
        val message = findViewById<EditText>(R.id.et_msg).text.toString()
        findViewById<TextView>(R.id.tv_count).text = message.length.toString()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_jubao
    }
}
