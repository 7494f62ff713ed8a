/*
 * Sends a report about a video and its uploader to the main API, together with the current user's
 * id, and requests paged news by class. The view sees a successful report only when the response
 * has an outer code of SUCCESS and an inner result code of 1. Any other reply or an error leads to
 * submitError.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.News
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.jubao.JuBaoActivity
import com.bf.shanmi.mvp.iview.IJubaoView

class JubaoPresenter(val iview: IJubaoView, activity: JuBaoActivity) : BasePresenter<IJubaoView, JuBaoActivity>(iview, activity) {

    fun submitJubao(reportDetail:String, reportedVideoId:Int, reportedUserId:Int
                    , reportedVideoImageURL:String, reportedNickName:String) {
        HttpRxObservable.getObservable(ApiUtils.getMainApi().report(Constants.user?.userId, reportDetail, reportedVideoId
                , reportedUserId, reportedVideoImageURL, reportedNickName))
                .subscribe(object : HttpRxObserver<HttpResponse<Any, String>>("report", iview, false) {
                    override fun onSuccess(response: HttpResponse<Any, String>) {
                        // Example: an outer SUCCESS with a result code of 0 still goes to
                        // submitError. A null result short-circuits before the !! is reached.
                        if(response.code == "SUCCESS" && response.result != null && response.result!!.code == 1) {
                            iview.submitSuccess()
                        } else {
                            iview.submitError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base handler runs first. Then submitError is called, so transport
                        // failures reach the view the same way as rejected replies.
                        super.onError(e)
                        iview.submitError()
                    }
                })
    }

    fun queryNew(newsClass: Int, pageNum: Int) {
        HttpRxObservable.getObservable(ApiUtils.getMainApi().queryNew(newsClass, pageNum, Constants.user?.userId))
                .subscribe(object : HttpRxObserver<HttpResponse<Any, News>>("queryNew", iview, false) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onSuccess(response: HttpResponse<Any, News>) {

                    }
                })
    }
}
