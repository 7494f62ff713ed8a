/*
 * Password-reset screen where the user enters a phone number, an SMS code and a new password.
 * ForgetPresenter sends the code and performs the change. When it calls smsStart, an RxJava
 * interval runs a 60-second countdown on the code button. The disposable is kept so onDestroy can
 * stop it. Each edit re-runs the checks in afterTextChanged to enable Next. The code button is
 * re-enabled only while its label shows one of its idle texts, so typing cannot cut a running
 * countdown short.
 */
package com.bf.shanmi.mvp.activity.login

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton

import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.DataVerification
import com.bf.frame.utils.MInputFilter
import com.bf.shanmi.R
import com.bf.shanmi.mvp.iview.IForgetView
import com.bf.shanmi.mvp.presenter.ForgetPresenter
import com.bf.shanmi.widget.TitleView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_forget.*

import kotlin.properties.Delegates

class ForgetActivity : BaseActivity(), IForgetView, CompoundButton.OnCheckedChangeListener, View.OnClickListener, TextWatcher {

    var presenter: ForgetPresenter by Delegates.notNull()

    /**
     * Countdown subscription created by smsStart. It stays null until a code has been sent.
     */
    private var codeDisposable: Disposable? = null

    override fun initView() {
        titleView.initTitle(this, "")
        // The right title action only shows a fixed toast. It opens no other screen.
        titleView.setRightText("注册", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                showToast("亲欢迎下载闪米，暂时不可注册登录，请于1月23号正式上线期间，更新下载，注册登录，期待与您在次相遇。一种开始，一种继续。")
            }
        })
        etPhone.addTextChangedListener(this)
        etPassword.addTextChangedListener(this)
        etCode.addTextChangedListener(this)
        checkShow.setOnCheckedChangeListener(this)
        btCode.setOnClickListener(this)
        btNext.setOnClickListener(this)
        MInputFilter.setEditTextInhibitInputSpace(etPassword);
    }

    override fun initBundleData() {
        presenter = ForgetPresenter(this, this)
    }

    override fun getContentViewId(): Int = R.layout.activity_forget

    override fun initLoadData() {

    }

    @SuppressLint("CheckResult")
    override fun smsStart() {
        showToast("发送成功")
        // interval emits 0,1,2,… each second, starting at once. map turns these into 60,59,…,0,
        // and take(61) ends the stream after 0. doOnSubscribe disables the button before the first
        // tick, and every update runs on the main thread.
        codeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map { (60 - it) }
                .take(61).doOnSubscribe {
                    btCode.isEnabled = false
                }
                .subscribe {
                    onCodeUnEnabled(it)
                }
    }

    private fun onCodeUnEnabled(second: Long) {
        // The label reads like "45S" while counting. At 0 the button is enabled and labelled "重试",
        // which afterTextChanged treats as idle.
        btCode.text = second.toString() + "S"
        if (second == 0L) {
            btCode.isEnabled = true
            btCode.text = "重试"
        }
    }

    override fun changePasswdSuccess() {
        showToast("修改成功")
        finish()
    }

    override fun onDestroy() {
        // Disposed before super so no further tick writes to the views of a destroyed activity.
        codeDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end of the password after the show/hide toggle changes how
        // the text is displayed.
        etPassword.setSelection(etPassword.text.length)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btCode -> presenter.getCode(etPhone.text.toString())
            R.id.btNext -> {
                // No checks happen here. Next can only be pressed once afterTextChanged has
                // enabled it from the builder's result over all three fields.
                presenter.changePasswd(etPhone.text.toString(),etCode.text.toString(),etPassword.text.toString())
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        btNext.isEnabled = DataVerification.Builder()
                .phone(etPhone.text.toString())
                .passwd(etPassword.text.toString())
                .code(etCode.text.toString())
                .verification
        // Compares against the literal idle labels. While counting, the label is "NS", so the
        // button stays disabled whatever the phone value is. If either label text changes, this
        // test must change with it.
        btCode.isEnabled = if (btCode.text.toString() == "获取验证码" || btCode.text.toString() == "重试") DataVerification.Builder().phone(etPhone.text.toString()).verification else false
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
