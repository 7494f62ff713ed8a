package com.bf.shanmi.mvp.presenter.frame

import com.bf.frame.base.BasePresenter
import com.bf.frame.http.observe.HttpRxObservable
import com.bf.frame.http.observe.HttpRxObserver
import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.User
import com.bf.shanmi.http.ApiUtils
import com.bf.shanmi.mvp.activity.wallet.WalletActivity
import com.bf.shanmi.mvp.iview.IWalletView
import com.bf.shanmi.tools.SharePreferencesTool
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 钱包
 */
class WalletPresenter(val iview: IWalletView, activity: WalletActivity) : BasePresenter<IWalletView, WalletActivity>(iview, activity) {

    /**
     * 重新取一次当前用户资料，余额（userSunshine）随用户资料保存，页面从Constants.user读取
     */
    fun initWallet() {
        HttpRxObservable.getObservable(ApiUtils.getUserApi().loginToken(Constants.user?.phone), activity, ActivityEvent.PAUSE)
            .subscribe(object : HttpRxObserver<HttpResponse<User, Any>>("initWallet", iview) {
                override fun onSuccess(response: HttpResponse<User, Any>) {
                    if (response.detail?.userId != null) {
                        Constants.user = response.detail
                        SharePreferencesTool.setUser(response.detail)
                    }
                    iview.initWalletSuccess()
                }
            })
    }
}
