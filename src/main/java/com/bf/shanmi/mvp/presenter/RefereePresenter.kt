/*
 * Loads one page of referee data for the current user and passes it to IRefereeView. The request
 * goes through the observable wrapper together with the activity and ActivityEvent.PAUSE. Success
 * and failure each end in a single view callback.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Referee
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.user.RefereeActivity
import com.bf.shanmi.mvp.iview.IRefereeView
import com.trello.rxlifecycle2.android.ActivityEvent

class RefereePresenter(val iview: IRefereeView, activity: RefereeActivity) : BasePresenter<IRefereeView, RefereeActivity>(iview, activity) {
    fun initRefereeData(page: Int) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getRefereeData(Constants.user?.userId, page), activity, ActivityEvent.PAUSE)
                .subscribe(object : HttpRxObserver<HttpResponse<Any, Referee>>("initRefereeData", iview, false) {
                    override fun onSuccess(response: HttpResponse<Any, Referee>) {
                        // The view receives the whole response rather than an unwrapped list, so
                        // it must handle a null result itself.
                        iview.addRefereeData(response)

                    }

                    override fun onError(e: Throwable) {
                        // The shared observer handling runs before the view is told of the error,
                        // so both always happen in that order.
                        super.onError(e)
                        iview.addRefereeDataError()
                    }
                })
    }
}
