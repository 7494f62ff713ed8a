/*
 * Runs the sign-up screen, collecting a user name, invite code, phone, SMS code and password and
 * handing them to RegisterPresenter, which reports back through the IRegisterView callbacks. The
 * phone field's text watcher and the SMS countdown both drive the enabled state of the code
 * button, and they coordinate through the button's label: the watcher re-enables it only while the
 * label shows one of the two idle texts. A code request starts a 60-second countdown held in a
 * Disposable that onDestroy releases. A successful registration opens the login screen and closes
 * this one.
 */
package com.bf.shanmi.mvp.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton

import com.bf.frame.base.BaseActivity
import com.bf.frame.utils.DataVerification
import com.bf.frame.utils.MInputFilter
import com.bf.frame.utils.SoftHideKeyBoardUtil
import com.bf.shanmi.App
import com.bf.shanmi.R
import com.bf.shanmi.entity.Citys
import com.bf.shanmi.mvp.activity.webview.WebViewActivity
import com.bf.shanmi.mvp.iview.IRegisterView
import com.bf.shanmi.mvp.presenter.frame.RegisterPresenter
import com.bf.shanmi.widget.TitleView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity(), IRegisterView, TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // Delegates.notNull throws IllegalStateException if this is read before initBundleData assigns
    // it, so clicks that reach the presenter rely on that assignment having happened.
    var presenter: RegisterPresenter by Delegates.notNull<RegisterPresenter>()
    // Filled by queryCitysListSuccess; it is cleared there first, so each successful query
    // replaces the previous names rather than adding to them.
    private val cityList: MutableList<String> = ArrayList()
    // Kept so onDestroy can stop the countdown; it is null until the first successful code
    // request.
    private var countdown: Disposable? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_register
    }

    override fun initLoadData() {
    }

    override fun initView() {
        titleView.initTitle(this, "")

        titleView.setRightText("登录", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                goActivity(LoginActivity::class.java)
            }
        })
        btRegister.setOnClickListener(this)
        btCode.setOnClickListener(this)
        tvAgreement.setOnClickListener(this)
        checkShow.setOnCheckedChangeListener(this)

        etPhone.addTextChangedListener(this)
        SoftHideKeyBoardUtil.assistActivity(this)
        // Applied to the password field only; the other fields accept spaces.
        MInputFilter.setEditTextInhibitInputSpace(etPassword)

    }

    override fun initBundleData() {
        presenter = RegisterPresenter(this, this)

    }

    override fun onDestroy() {
        // Disposing stops the interval so its subscriber no longer writes to btCode once the
        // activity is destroyed.
        countdown?.dispose()
        super.onDestroy()
    }

    override fun registerSuccess() {
        showToast("注册成功")
        goActivity(LoginActivity::class.java)
        finish()

    }

    @SuppressLint("CheckResult")
    override fun smsStart() {
        showToast("发送成功")
        // 倒计时
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map { aLong -> 60 - aLong }
                .take(61)//这里控制倒计时的时间
                .doOnSubscribe {
                    //按钮显示状态
                    btCode.setEnabled(false)//不可以重复点击倒计时
                }.subscribe { aLong ->
                    btCode.setText(aLong.toString() + "S")

                    if (aLong == 0.toLong()) {
                        btCode.isEnabled = true
                        btCode.text = "重新获取"
                    }
                }
    }


    // Writes the label directly; afterTextChanged compares this label, so any text other than the
    // two idle labels keeps the button disabled.
    override fun showTime(text: String) {
        btCode.text = text
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // Both conditions must hold: the label must be one of the idle texts, so a running countdown
    // such as "42S" keeps the button disabled even when a valid number is typed, and
    // DataVerification must accept the phone text.
    override fun afterTextChanged(s: Editable?) {
        btCode.isEnabled = (btCode.text.toString() == "获取验证码" || btCode.text.toString() == "重新获取") && DataVerification.Builder(null).phone(s.toString()).verification
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) { //显示密码
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else { //隐藏密码
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Changing the transformation method moves the cursor, so it is put back after the last
        // character.
        etPassword.setSelection(etPassword.text.length)

    }

    override fun onClick(v: View?) {
        val i = v?.id
        when {
            i == R.id.btRegister -> {
                // Field values are passed as typed, with no trimming here, together with the city
                // held on App.appInstance.
                presenter.register(etUserName.text.toString(), etInvite.text.toString(), etPhone.text.toString(), etCode.text.toString(), etPassword.text.toString(), App.appInstance.city)
            }
            i == R.id.btCode -> {
                presenter.smsCode(etPhone.text.toString())
            }
            i == R.id.tvAgreement -> {
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", "http://www.register.example/agreement")
                startActivity(intent)
            }
        }
    }

    // Entries whose cityName is null are skipped, so cityList can be shorter than list.
    override fun queryCitysListSuccess(list: List<Citys>) {
        cityList.clear()
        list.forEach {
            if (it.cityName != null) {
                cityList.add(it.cityName)
            }
        }
    }


}
