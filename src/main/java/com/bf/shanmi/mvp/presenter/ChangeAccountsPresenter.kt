/*
 * Checks candidate account numbers and saves a chosen one for a user, feeding the results back to
 * IChangeAccountsView. Both requests go through HttpRxObservable with the activity and
 * ActivityEvent.PAUSE, and their observers show loading by default. Errors reach only
 * HttpRxObserver, so the view gets callbacks on success alone.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.entity.Accounts
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.user.ChangeAccountsActivity
import com.bf.shanmi.mvp.iview.IChangeAccountsView
import com.trello.rxlifecycle2.android.ActivityEvent

class ChangeAccountsPresenter(private val iview: IChangeAccountsView, activity: ChangeAccountsActivity)
    : BasePresenter<IChangeAccountsView, ChangeAccountsActivity>(iview, activity) {
    fun queryUserNum(newNums: String) {
        HttpRxObservable.getObservable(ApiUtils.getMainApi().queryUserNum(newNums),activity,ActivityEvent.PAUSE)
                .subscribe(object : HttpRxObserver<HttpResponse<Any, Accounts>>("queryUserNum", iview) {
                    override fun onSuccess(response: HttpResponse<Any, Accounts>) {
                        // A null result or a null list both collapse to an empty list, so the view
                        // always receives a non-null list.
                        iview.showAccountsState(response.result?.list ?: arrayListOf())
                    }
                })
    }

    fun upNum(userId: Int?, userNum: String) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().upNum(userId, userNum),activity,ActivityEvent.PAUSE)
                .subscribe(object : HttpRxObserver<HttpResponse<Any, Any>>("upNum", iview) {
                    override fun onSuccess(response: HttpResponse<Any, Any>) {
                        // Success carries no data to the view; the response body is ignored.
                        iview.upNumSuccess()
                    }
                })
    }
}
