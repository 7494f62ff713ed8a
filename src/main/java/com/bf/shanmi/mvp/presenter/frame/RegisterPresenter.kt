package com.bf.shanmi.mvp.presenter.frame

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.file.HttpParameterBuilder
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.utils.Base64
import com.bf.frame.utils.DataVerification
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.login.RegisterActivity
import com.bf.shanmi.mvp.iview.IRegisterView
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 注册
 */
class RegisterPresenter(val iview: IRegisterView, activity: RegisterActivity) : BasePresenter<IRegisterView, RegisterActivity>(iview, activity) {

    /**
     * 用户注册，密码和登录一样以Base64提交；邀请码可以不填
     */
    fun register(nickName: String, invitationCode: String, phone: String, code: String, passwd: String, city: String) {
        if (!DataVerification.Builder(iview)
                .checkEmpty(nickName, "用户名必填")
                .phone(phone)
                .code(code)
                .passwd(passwd)
                .verification) return

        val map = HttpParameterBuilder.newBuilder()
            .addParameter("nickName", nickName)
            .addParameter("invitationCode", if (invitationCode.isEmpty()) null else invitationCode)
            .addParameter("phone", phone)
            .addParameter("code", code)
            .addParameter("userPassWord", Base64.encode(passwd))
            .addParameter("city", city)
            .bulider()
        HttpRxObservable.getObservable(ApiUtils.getUserApi().register(map), activity, ActivityEvent.PAUSE)
            .subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("register", iview) {
                override fun onSuccess(response: HttpResponse<Any, Any>) {
                    iview.registerSuccess()
                }
            })
    }

    /**
     * 获取注册验证码，发送成功后页面开始倒计时
     */
    fun smsCode(phone: String) {
        if (!DataVerification.Builder(iview).phone(phone).verification) return

        HttpRxObservable.getObservable(ApiUtils.getUserApi().smsCode(phone), activity, ActivityEvent.PAUSE)
            .subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("smsCode", iview) {
                override fun onSuccess(response: HttpResponse<Any, Any>) {
                    iview.smsStart()
                }
            })
    }
}
