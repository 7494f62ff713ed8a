/*
 * Fetches one page of videos the current user has liked and hands the list to ILikeListView. The
 * request carries the page number and the stored user id, and is created through the
 * activity-aware observable wrapper. On failure the base observer's error handling runs first,
 * then the view's error callback.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BaseActivity
import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Like
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.ILikeListView

class QueryVideoLikedListPresenter(val iview: ILikeListView, activity: BaseActivity) : BasePresenter<ILikeListView, BaseActivity>(iview, activity) {
    fun queryVideoLikedList(page: Int) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryVideoLikedList(page, Constants.user?.userId), activity)
                .subscribe(object : HttpRxObserver<HttpResponse<Any, Like>>("queryVideoLikedList", iview, false) {
                    override fun onSuccess(response: HttpResponse<Any, Like>) {
                        // A missing result or list reaches the view as an empty ArrayList, so the
                        // view never gets null here.
                        iview.queryVideoLikedListSuccess(response.result?.list ?: ArrayList())

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        iview.queryVideoLikedListError()
                    }
                })
    }
}
