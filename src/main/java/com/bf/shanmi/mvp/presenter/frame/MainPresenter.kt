package com.bf.shanmi.mvp.presenter.frame

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.HttpContent
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.utils.DataVerification
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.User
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.main.MainActivity
import com.bf.shanmi.mvp.iview.IMainView
import com.bf.shanmi.tools.SharePreferencesTool
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 首页
 */
class MainPresenter(val iview: IMainView, activity: MainActivity) : BasePresenter<IMainView, MainActivity>(iview, activity) {

    /**
     * 用保存的手机号和token校验登录，成功后用返回的资料更新当前用户
     */
    fun loginToken(phone: String?, token: String?) {
        if (!DataVerification.Builder(null)
                .phone(phone)
                .checkEmpty(token, "")
                .verification) return

        HttpRxObservable.getObservable(ApiUtils.getUserApi().loginToken(phone), activity, ActivityEvent.DESTROY)
            .subscribe(object : HttpRxObserver<HttpResponse<User, Any>>("loginToken", iview, false) {
                override fun onSuccess(response: HttpResponse<User, Any>) {
                    if (response.detail?.userId != null) {
                        Constants.user = response.detail
                        SharePreferencesTool.setUser(response.detail)
                        HttpContent.token = Constants.user?.token ?: ""
                    }
                    iview.onTokenSuccess()
                }
            })
    }
}
