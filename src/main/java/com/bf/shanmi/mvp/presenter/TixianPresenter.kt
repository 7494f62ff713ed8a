/*
 * Fetches the current user's withdrawable amount and reports it to ITixianView. A value is
 * reported only when the response code is "SUCCESS" and result.code is 1. Either check failing
 * calls submitError. A missing or empty userWithdraw is reported as "0".
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Tixian
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.wallet.PutForwardActivity
import com.bf.shanmi.mvp.iview.ITixianView

/**
 * 提现
 */
class TixianPresenter(val iview: ITixianView, activity: PutForwardActivity) {

    fun queryUserSunshine() {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryUserSunshine(Constants.user?.userId))
                .subscribe(object : HttpRxObserver<HttpResponse<Tixian, Any>>("loginToken", iview, false) {
                    override fun onSuccess(response: HttpResponse<Tixian, Any>) {
                        if (response.code == "SUCCESS") {
                            if (response.result?.code == 1) {
                                val userWithdraw =
                                        if (response.detail?.userWithdraw.isNullOrEmpty())
                                            "0"
                                        else
                                            response.detail?.userWithdraw
                                // The if expression is typed String?, so the elvis turns it into a
                                // non-null String. A null detail or userWithdraw has already
                                // become "0", so the throw does not fire.
                                iview.submitSuccess(userWithdraw ?: throw NullPointerException())
                            } else {
                                iview.submitError()
                            }
                        } else {
                            iview.submitError()
                        }
                    }
                })
    }
}
