/*
 * Loads one page of notices of a given class for the current user and hands the list to the view.
 * An empty list is used when result or its list is null, and failures call queryNewError after the
 * base handling. Unlike the other presenters, the observable is created without a lifecycle
 * provider.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.News
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.message.NoticeActivity
import com.bf.shanmi.mvp.iview.INoticeView

/**
 * 消息中心
 */
class NoticePresenter(val iview: INoticeView,activity : NoticeActivity)  : BasePresenter<INoticeView,NoticeActivity>(iview,activity) {

    fun queryNew(newsClass : Int,pageNum:Int) {
        val observer = object : HttpRxObserver<HttpResponse<Any,News>>("queryNew",iview,false) {
            override fun onSuccess(response: HttpResponse<Any,News>) {
                iview.queryNewSuccess(response.result?.list?: ArrayList())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                iview.queryNewError()
            }
        }
        // The user id is null when no user is stored and is sent as is.
        HttpRxObservable.getObservable(ApiUtils.getMainApi().queryNew(newsClass,pageNum,Constants.getUser()?.userId))
                .subscribe(observer)
    }

}
