/*
 * Requests a payment order for a recharge and hands the server's payment payload to the view, with
 * one method per channel. aliPay reads a string from the response's detail map, while wxPay passes
 * the WXPay detail object on unchanged. Both bind the request to the activity with
 * ActivityEvent.PAUSE and leave errors to HttpRxObserver.
 */
package com.bf.shanmi.mvp.presenter

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.wallet.ChoosePayActivity
import com.bf.shanmi.mvp.iview.IChoosePayView
import com.damai.bixin.bean.WXPay
import com.trello.rxlifecycle2.android.ActivityEvent

class ChoosePayPresenter(private val iview: IChoosePayView, activity: ChoosePayActivity) : BasePresenter<IChoosePayView, ChoosePayActivity>(iview, activity) {

    fun aliPay(money: String, rechargeType: Int) {
        HttpRxObservable.getObservable(ApiUtils.getMainApi().aliPay(money, rechargeType), activity, ActivityEvent.PAUSE)
                .subscribe(object : HttpRxObserver<Any>("aliPay", iview) {
                    override fun onSuccess(o: Any) {
                        // The observer is typed Any, so the response is cast here; only the outer
                        // HttpResponse type is checked at runtime because generic types are
                        // erased.
                        val response = o as HttpResponse<Map<String, String>, Any>
                        // If detail is null or has no responseBody key, the view receives null.
                        iview.aliPay(response.detail?.get("responseBody"))
                    }
                })
    }

    fun wxPay(money: String, rechargeType: Int) {
        HttpRxObservable.getObservable(ApiUtils.getMainApi().wxPay(money, rechargeType), activity, ActivityEvent.PAUSE)
                .subscribe(object : HttpRxObserver<HttpResponse<WXPay, Any>>("wxPay", iview) {
                    override fun onSuccess(response: HttpResponse<WXPay, Any>) {
                        // The WXPay detail is passed through as is, including when it is null.
                        iview.wxPay(response.detail)
                    }
                })
    }
}
