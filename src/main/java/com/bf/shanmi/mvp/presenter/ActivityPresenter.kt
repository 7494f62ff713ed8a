/*
 * Sends an activity application for the logged-in user and tells the view when the server accepts
 * it. The only method builds the request from Constants.user plus the caller's arguments and wraps
 * it with HttpRxObservable. It forwards success to IActivityView.success and leaves error handling
 * to HttpRxObserver.
 */
package com.bf.shanmi.mvp.presenter

import android.app.Activity
import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IActivityView

class ActivityPresenter(private val iview: IActivityView, activity: Activity)
    : BasePresenter<IActivityView, Activity>(iview, activity) {
    fun userActivityApply(activityId: Int?, activityName:String?, activityCount:Int?){
        // Unlike the other presenters here, getObservable gets no activity or lifecycle event;
        // userId is null when Constants.user is unset.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().userActivityApply(Constants.user?.userId, activityId, activityName, activityCount))
                .subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("queryVideoListByTitle", iview, showLoading = false) {
                    override fun onSuccess(response: HttpResponse<Any, Any>) {
                        iview.success()
                    }
                })
    }
}
