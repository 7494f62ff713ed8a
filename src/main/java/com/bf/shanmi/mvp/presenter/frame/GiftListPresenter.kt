package com.bf.shanmi.mvp.presenter.frame

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Coupons
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.wallet.GiftListActivity
import com.bf.shanmi.mvp.iview.IGiftListView
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 卡券包
 */
class GiftListPresenter(val iview: IGiftListView, activity: GiftListActivity) : BasePresenter<IGiftListView, GiftListActivity>(iview, activity) {

    /**
     * 查询当前用户的各类卡券数量
     */
    fun initGiftList() {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().queryCoupons(Constants.user?.userId), activity, ActivityEvent.PAUSE)
            .subscribe(object : HttpRxObserver<HttpResponse<Coupons, Any>>("queryCoupons", iview) {
                override fun onSuccess(response: HttpResponse<Coupons, Any>) {
                    iview.queryCouponsSuccess(response.detail)
                }
            })
    }
}
