/*
 * Drives a sign-in screen with phone-and-password login plus a QQ third-party login path. initView
 * sets this activity as the listener for the title bar, input fields, buttons and password toggle,
 * and initBundleData creates the LoginPresenter used by btLogin and the "weixin_login" EventBus
 * handler. Every text change re-runs DataVerification, so the login button is enabled only while
 * both fields pass it. When ShareSDK reports QQ user info, the activity posts it to loginQQ; a
 * reply with state "0" is copied into the global Constants.user, persisted, its token handed to
 * HttpContent, and MainActivity started.
 */
package com.bf.shanmi.mvp.activity.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.bf.frame.base.BaseActivity
import com.bf.frame.http.HttpContent
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.utils.DataVerification
import com.bf.frame.utils.MInputFilter
import com.bf.shanmi.App
import com.bf.shanmi.Constants
import com.bf.shanmi.R
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.UserQQ
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.main.MainActivity
import com.bf.shanmi.mvp.activity.webview.WebViewActivity
import com.bf.shanmi.mvp.iview.ILoginView
import com.bf.shanmi.mvp.presenter.LoginPresenter
import com.bf.shanmi.tools.SharePreferencesTool
import com.bf.shanmi.widget.TitleView

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_login.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Implements all four listener interfaces itself, so each widget is given `this` and the shared
 * callbacks branch on view id or platform name.
 */
class LoginActivity : BaseActivity(),
    ILoginView,
    CompoundButton.OnCheckedChangeListener,
    View.OnClickListener,
    TextWatcher,
    PlatformActionListener {

    override fun getContentViewId(): Int {
        return R.layout.activity_login
    }

    /**
     * Reading this before initBundleData assigns it throws IllegalStateException, so the btLogin
     * click and weixin_login depend on initBundleData having run first.
     */
    var presenter: LoginPresenter by Delegates.notNull()

    override fun initView() {
        // Registration lets weixin_login receive posted events; it is paired with the unregister
        // in onDestroy so the bus drops its reference to this activity.
        EventBus.getDefault().register(this)

        titleView.initTitle(this, "", false)
        // The right-hand "注册" text only shows a fixed toast and opens no screen.
        titleView.setRightText("注册", object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                showToast("亲欢迎下载闪米，暂时不可注册登录，请于1月23号正式上线期间，更新下载，注册登录，期待与您在次相遇。一种开始，一种继续。")
            }
        })
        // Only a click whose id is titleLeft navigates; any other id reaching this listener does
        // nothing.
        titleView.setLeftClickListener(object : TitleView.OnRightClickListener {
            override fun onClick(view: View) {
                when (view.id) {
                    R.id.titleLeft -> {
                        goActivity(MainActivity::class.java)
                    }
                }
            }
        })
        // Both fields share one watcher, so editing either one revalidates both.
        etPhone.addTextChangedListener(this)
        etPassword.addTextChangedListener(this)
        tvForget.setOnClickListener(this)
        btLogin.setOnClickListener(this)
        checkShow.setOnCheckedChangeListener(this)

        MInputFilter.setEditTextInhibitInputSpace(etPassword)

        ivWechat.setOnClickListener(this)
        ivQq.setOnClickListener(this)
        ivSina.setOnClickListener(this)
        tvAgreement.setOnClickListener(this)
    }

    override fun initBundleData() {
        presenter = LoginPresenter(this, this)
    }

    override fun initLoadData() {
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (isChecked) {
            //显示密码
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            //隐藏密码
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Changing the transformation method resets the cursor, so it is moved back to the end of
        // the text to let typing continue after the last character.
        etPassword.setSelection(etPassword.text.length)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvForget -> {
                goActivity(ForgetActivity::class.java)
            }
            R.id.btLogin -> {
                // The raw field text is passed as is; validation happens earlier, through
                // afterTextChanged controlling whether this button is enabled.
                presenter.login(etPhone.text.toString(), etPassword.text.toString())
            }

            // The QQ, WeChat and Sina icons all show the same fixed notice; no ShareSDK
            // authorization is started from these clicks.
            R.id.ivQq -> {
                showToast("亲欢迎下载闪米，暂时不可注册登录，请于1月23号正式上线期间，更新下载，注册登录，期待与您在次相遇。一种开始，一种继续。")
            }
            R.id.ivWechat -> {
                showToast("亲欢迎下载闪米，暂时不可注册登录，请于1月23号正式上线期间，更新下载，注册登录，期待与您在次相遇。一种开始，一种继续。")
            }
            R.id.ivSina -> {
                showToast("亲欢迎下载闪米，暂时不可注册登录，请于1月23号正式上线期间，更新下载，注册登录，期待与您在次相遇。一种开始，一种继续。")
            }
            R.id.tvAgreement -> {
                // WebViewActivity receives the page heading and address through the "title" and
                // "url" extras.
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", "http://www.app.example/agreement")
                startActivity(intent)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Both fields are read fresh rather than using `s`, so the result is always based on the
        // full current input. For example, a valid phone with an empty password leaves the button
        // disabled.
        btLogin.isEnabled =
            DataVerification.Builder().phone(etPhone.text.toString())
                .passwd(etPassword.text.toString()).verification

    }

    /**
     * This is the ILoginView success callback; saveUserQQ also calls it directly once the QQ user
     * has been stored.
     */
    override fun loginSuccess() {
        startActivity(Intent(mContext, MainActivity::class.java))
    }

    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
        // Only user-info results are handled; other action codes are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            val db = platform.db

            // Only the QQ branch contains logic; the userId comes from the platform db, and the
            // other fields come from the result map.
            if (platform.name == Wechat.NAME) {
            } else if (platform.name == SinaWeibo.NAME) {
            } else if (platform.name == QQ.NAME) {
                val userId =  db.userId
                // A missing map key gives null, and Kotlin's toString turns that into the text
                // "null" rather than throwing.
                val nickName =hashMap["nickname"].toString()
                val sex =hashMap["gender"].toString()
                val headImg =hashMap["figureurl_qq_2"].toString()
                // The request is started inside runOnUiThread, so subscribing happens on the main
                // thread whatever thread delivered onComplete.
                runOnUiThread {
                    HttpRxObservable.getObservable(
                        ApiUtils.userApi.loginQQ(
                            App.appInstance.city,
                            userId,
                            nickName,
                            sex,
                            headImg
                        )
                    )
                        .subscribe(object :
                            HttpRxObserver<HttpResponse<UserQQ, Any>>(
                                "loginQQ",
                                this@LoginActivity
                            ) {
                            override fun onSuccess(response: HttpResponse<UserQQ, Any>) {
                                // Result handling: state "0" saves the user and enters the app,
                                // and state "1" shows a frozen-account toast. A null detail, a
                                // null userId or any other state does nothing.
                                if (null != response.detail) {
                                    if (null != response.detail?.userId) {
                                        if (null != response.detail?.userId && "0" == response.detail?.state
                                        ) {
                                            saveUserQQ(response.detail)
                                        }
                                        if (null != response.detail?.userId && "1" == response.detail?.state
                                        ) {
                                            showToast("账户已被冻结")
                                        }

                                    }

                                }
                            }

                        })
                }
            }
        }
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {

    }

    override fun onCancel(platform: Platform?, i: Int) {
    }

    /**
     * Replaces Constants.user with a new User built from null, zero and empty arguments, then
     * copies each field across from userQQ. Nullable counters fall back to 0, lockNum to 0.0, and
     * distinguish and headImg to "". If userQQ is null, every field ends up null or at these
     * defaults.
     */
    fun saveUserQQ(userQQ: UserQQ?) {
        // Constants.user must be assigned here first, because each `?.` assignment below is
        // skipped while it is null.
        Constants.user = User(
            null, 0, null, null, null, null, 0, 0, null, null, null, null, "", "", null, null, null, null, null,
            0, 0, 0, null, null, null, 0, null, null, null, null, null, null, null, 0, 0.0, null, null, 0, null,
            0, 0, null, null, null, null, 0
        )
        Constants.user?.userSunshine = userQQ?.userSunshine
        Constants.user?.userId = userQQ?.userId
        Constants.user?.userNum = userQQ?.userNum
        Constants.user?.createTime = userQQ?.createTime
        Constants.user?.realname = userQQ?.realname
        Constants.user?.nickName = userQQ?.nickName
        Constants.user?.ages = userQQ?.ages
        Constants.user?.userSex = userQQ?.userSex
        Constants.user?.phone = userQQ?.phone
        Constants.user?.cardId = userQQ?.cardId
        Constants.user?.wxId = userQQ?.wxId
        Constants.user?.token = userQQ?.token
        Constants.user?.distinguish = userQQ?.distinguish ?: ""
        Constants.user?.headImg = userQQ?.headImg ?: ""
        Constants.user?.invitationCode = userQQ?.invitationCode
        Constants.user?.sign = userQQ?.sign
        Constants.user?.province = userQQ?.province
        Constants.user?.city = userQQ?.city
        Constants.user?.constellation = userQQ?.constellation
        Constants.user?.fansCount = userQQ?.fansCount ?: 0
        Constants.user?.followCount = userQQ?.followCount ?: 0
        Constants.user?.likeCount = userQQ?.likeCount ?: 0
        Constants.user?.loginTime = userQQ?.loginTime
        Constants.user?.invitationCodeParent = userQQ?.invitationCodeParent
        Constants.user?.inviteCodeRecord = userQQ?.inviteCodeRecord
        Constants.user?.videoCount = userQQ?.videoCount ?: 0
        Constants.user?.longitude = userQQ?.longitude
        Constants.user?.latitude = userQQ?.latitude
        Constants.user?.balance = userQQ?.balance
        Constants.user?.isBig = userQQ?.isBig
        Constants.user?.isShare = userQQ?.isShare
        Constants.user?.videoTime = userQQ?.videoTime
        Constants.user?.isInvited = userQQ?.isInvited
        Constants.user?.commentCount = userQQ?.commentCount ?: 0
        Constants.user?.lockNum = userQQ?.lockNum ?: 0.0
        Constants.user?.commission = userQQ?.commission
        Constants.user?.bail = userQQ?.bail
        Constants.user?.forward = userQQ?.forward ?: 0
        Constants.user?.state = userQQ?.state
        Constants.user?.reportCount = userQQ?.reportCount ?: 0
        Constants.user?.collectionCount = userQQ?.collectionCount ?: 0

        Constants.user?.alipayId = userQQ?.alipayId
        Constants.user?.userLevel = userQQ?.userLevel
        Constants.user?.payType = userQQ?.payType
        Constants.user?.userType = userQQ?.userType
        Constants.user?.userCollectionUserState = userQQ?.userCollectionUserState
        // Persisting happens only after every field is copied, so the stored user is complete.
        SharePreferencesTool.setUser(Constants.user)
        // A null token becomes "", so HttpContent.token is never null after a QQ login.
        HttpContent.token = Constants.user?.token ?: ""
        loginSuccess()

    }


    /**
     * Receives the code posted under the "weixin_login" tag and passes it unchanged to the
     * presenter's WeChat login.
     */
    @Subscriber(tag = "weixin_login")
    private fun weixin_login(code: String) {
        presenter.loginWeixin(code)

    }

    override fun onDestroy() {
        // Unregisters before the base teardown so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
