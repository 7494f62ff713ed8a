/*
 * Loads one page of the current user's collected videos and unwraps each collection entry into its
 * VideoInfo before handing the list to ICollectionListView. Success and failure each get a view
 * callback, and no loading indicator is shown. The request is bound to the activity, but unlike
 * the account and pay presenters, no ActivityEvent is given.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.CollectionVideoInfo
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.video.CollectionListActivity
import com.bf.shanmi.mvp.iview.ICollectionListView

class CollectionListPresenter(private val iview: ICollectionListView, activity: CollectionListActivity)
    : BasePresenter<ICollectionListView, CollectionListActivity>(iview, activity) {

    fun queryCollectionVideo(page: Int) {
        HttpRxObservable.getObservable(ApiUtils.getVideoApi().queryCollectionVideo(Constants.user?.userId, page),activity)
                .subscribe(object : HttpRxObserver<HttpResponse<Any, CollectionVideoInfo>>("queryCollectionVideo", iview, showLoading = false) {
                    override fun onSuccess(response: HttpResponse<Any, CollectionVideoInfo>) {
                        // The result and every entry's video must be non-null; any null throws
                        // NullPointerException inside onSuccess.
                        val list = response.result!!.list
                        val list2 = ArrayList<VideoInfo>()
                        // Page order is kept: entry i becomes element i of the list sent to the
                        // view.
                        for (i in list) {
                            list2.add(i.video!!)
                        }
                        iview.queryCollectionVideoSuccess(list2)
                    }

                    override fun onError(e: Throwable) {
                        // The super call runs first, so HttpRxObserver's own error handling
                        // happens before the view is told.
                        super.onError(e)
                        iview.queryCollectionVideoError()
                    }
                })
    }
}
