/*
 * Drives the forgotten-password flow: first an SMS code is requested for a phone number, then the
 * password is reset with that phone, code and new password. Each step runs DataVerification on its
 * inputs and sends no request unless verification passes. On success the view is told through
 * smsStart or changePasswdSuccess.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.utils.Base64
import com.bf.frame.utils.DataVerification
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.login.ForgetActivity
import com.bf.shanmi.mvp.iview.IForgetView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class ForgetPresenter(val iview: IForgetView, activity: ForgetActivity) : BasePresenter<IForgetView, ForgetActivity>(iview, activity) {

    fun getCode(phone:String) {
        if(DataVerification.Builder(iview)
                .phone(phone)
                .verification) {
            // RxLifecycle binds the request to the activity, so the subscription is disposed when
            // the activity pauses. getActivity() must be non-null here or the !! throws.
            HttpRxObservable.getObservable(ApiUtils.getUserApi().smsCode(phone)
                    , getActivity()!! as LifecycleProvider<ActivityEvent>
                    , ActivityEvent.PAUSE)
                    .subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("smsCode", iview) {
                        override fun onSuccess(response: HttpResponse<Any, Any>) {
                            iview.smsStart()
                        }
                    })
        }
    }

    fun changePasswd(phone: String, code: String, passwd: String) {
        if(DataVerification.Builder(iview)
                .phone(phone)
                .code(code)
                .passwd(passwd)
                .verification) {
            // The new password is sent Base64-encoded, as login does, and this call is not bound
            // to the activity lifecycle.
            HttpRxObservable.getObservable(ApiUtils.getUserApi().upPass(phone, code, Base64.encode(passwd)))
                    .subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("upPass", iview) {
                        override fun onSuccess(response: HttpResponse<Any, Any>) {
                            iview.changePasswdSuccess()
                        }
                    })
        }
    }

}
