/*
 * Fetches one page of comments for the current user and passes them to querySuccess, substituting
 * an empty list when the response has no result or list. Errors go through the base observer
 * first, then to queryError.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BaseActivity
import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Comment
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.iview.IQueryCommentsUserView
import com.trello.rxlifecycle2.LifecycleProvider

class QueryCommentsUserPresenter(val iview: IQueryCommentsUserView, activity: BaseActivity) : BasePresenter<IQueryCommentsUserView,BaseActivity>(iview,activity) {


    /**
     * 查询评论列表
     */
    fun queryCommentsUser(page: Int) {
        val observer = object : HttpRxObserver<HttpResponse<Any, Comment>>("queryCommentsUser", iview, false) {
            override fun onSuccess(response: HttpResponse<Any, Comment>) {
                iview.querySuccess(response.result?.list?:ArrayList())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                iview.queryError()
            }
        }
        // page is forwarded unchanged with the current user id, which is null when no user is
        // stored. The cast throws ClassCastException if the activity is not a LifecycleProvider.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryCommentsUser(page,Constants.getUser()?.userId),
                getActivity() as LifecycleProvider<*>)
                .subscribe(observer)
    }

}
