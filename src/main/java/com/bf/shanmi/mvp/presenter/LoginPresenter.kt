/*
 * Signs in by phone and password, by phone with a token, or by a Weixin code sent with the app's
 * city. The password and Weixin paths handle the returned User the same way. With state "0" the
 * User is saved to shared preferences and Constants.user, its token is copied into HttpContent and
 * loginSuccess is reported. With state "1" only a frozen-account toast is shown.
 */
package com.bf.shanmi.mvp.presenter

import android.util.Log

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.HttpContent
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.utils.Base64
import com.bf.frame.utils.DataVerification
import com.bf.shanmi.App
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.User
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.login.LoginActivity
import com.bf.shanmi.mvp.iview.ILoginView
import com.bf.shanmi.tools.SharePreferencesTool

class LoginPresenter(val ivew: ILoginView, activity: LoginActivity) : BasePresenter<ILoginView, LoginActivity>(ivew, activity) {

    fun login(phone:String, passwd: String) {
        if(DataVerification.Builder(ivew)
                .phone(phone)
                .passwd(passwd)
                .verification) {
            // The password is Base64-encoded before sending, the same encoding ForgetPresenter
            // uses when resetting it.
            HttpRxObservable.getObservable(ApiUtils.getUserApi().login(phone, Base64.encode(passwd)))
                    .subscribe(object : HttpRxObserver<HttpResponse<User, Any>>("login", ivew) {
                        override fun onSuccess(response: HttpResponse<User, Any>) {
                            Log.e("~~","")
                            // If detail or userId is null, both branches are skipped. A state
                            // other than "0" or "1" produces no callback, so the view gets neither
                            // success nor a message.
                            if(response.detail?.userId != null && response.detail?.state == "0") {
                                SharePreferencesTool.setUser(response.detail)
                                Constants.user = response.detail
                                // The token is read from Constants.user after it is set, and a
                                // null token becomes an empty string.
                                HttpContent.token = Constants.user?.token ?: ""
                                ivew.loginSuccess()
                            }
                            // Elvis binds tighter than ==, so this compares state with "1".
                            if(response.detail?.userId != null && response.detail?.state ?: null == "1") {
                                ivew.showToast("账户已被冻结")
                            }
                        }
                    } )
        }
    }

    fun loginToken(phone: String?, token:String?) {
        // No view is given to the verifier, and the token is only checked for emptiness. The
        // request sends just the phone.
        if(DataVerification.Builder(null)
                .phone(phone)
                .checkEmpty(token, "")
                .verification) {
            HttpRxObservable.getObservable(ApiUtils.getUserApi().loginToken(phone))
                    .subscribe(object : HttpRxObserver<HttpResponse<User, Any>>("loginToken", ivew) {
                        override fun onSuccess(response: HttpResponse<User, Any>) {
                            // Unlike the other two paths, this one reports loginSuccess without
                            // storing the returned User or its token.
                            ivew.loginSuccess()
                        }
                    } )
        }
    }

    fun loginWeixin(code: String) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi()
                .loginWeixin(App.appInstance.city, code))
                .subscribe(object : HttpRxObserver<HttpResponse<User, Any>>("login", ivew) {
                    override fun onSuccess(response: HttpResponse<User, Any>) {

                        if(response.detail?.userId != null && response.detail?.state == "0") {
                            SharePreferencesTool.setUser(response.detail)
                            Constants.user = response.detail
                            HttpContent.token = Constants.user?.token ?: ""
                            ivew.loginSuccess()
                        }
                        if(response.detail?.userId != null && response.detail?.state ?: null == "1") {
                            ivew.showToast("账户已被冻结")
                        }
                    }
                } )
    }
}
