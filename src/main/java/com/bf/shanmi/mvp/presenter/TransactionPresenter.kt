/*
 * Loads one page of the current user's transaction records and passes the list to
 * ITransactionView. An empty list is substituted for a missing result. Failures call the base
 * error handling and then the view's error callback.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Deals
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.wallet.TransactionActivity
import com.bf.shanmi.mvp.iview.ITransactionView

/**
 * 交易记录
 */
class TransactionPresenter(val iview: ITransactionView, activity: TransactionActivity) : BasePresenter<ITransactionView, TransactionActivity>(iview, activity) {
    fun queryDealsList(page: Int) {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryDealsList(Constants.user?.userId, page))
                .subscribe(object : HttpRxObserver<HttpResponse<Any, Deals>>() {
                    override fun onSuccess(response: HttpResponse<Any, Deals>) {
                        // A null result or list reaches the view as an empty ArrayList.
                        iview.queryDealsListSuccess(response.result?.list ?: ArrayList())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        iview.queryDealsListError()
                    }
                })
    }
}
