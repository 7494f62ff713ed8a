/*
 * Model behind withdrawal account setup: it reads bound account info, binds, edits or unbinds
 * Alipay, binds WeChat, signs the account and sends the signing notification. Every call goes
 * through WalletService from the shared manager and returns an unsubscribed Observable, so any
 * order between calls, such as between sign and userSignNotify, is set by the presenter.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SignBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class CashWithdrawalRepository implements IModel {

    private IRepositoryManager mManager;

    public CashWithdrawalRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * getBindInfo and getBindUserInfo call different WalletService methods and return different
     * bean types, AcountBean and UserBindInfoBean.
     */
    public Observable<BaseBean<AcountBean>> getBindInfo(){
        return mManager.createRetrofitService(WalletService.class).getBindInfo();
    }

    public Observable<BaseBean<UserBindInfoBean>> getBindUserInfo(){
        return mManager.createRetrofitService(WalletService.class).getUserBindInfoBean();
    }

    /**
     * These three Alipay methods match the ones in AddAlipayRepository and call the same
     * WalletService endpoints.
     */
    public Observable<BaseBean<Object>> unbindAliPay(String thirdPartyUserId) {

        return mManager.createRetrofitService(WalletService.class).unbindAliPay(thirdPartyUserId);
    }

    public Observable<BaseBean<Object>> bindingAlipay(RequestBody bindAliPayParam) {

        return mManager.createRetrofitService(WalletService.class).bindingAlipay(bindAliPayParam);
    }


    public Observable<BaseBean<Object>> editAliPay(RequestBody bindAliPayParam) {

        return mManager.createRetrofitService(WalletService.class).editAliPay(bindAliPayParam);
    }

    /**
     * 微信绑定
     */
    public Observable<BaseBean<Object>> bindWeChat(RequestBody bindAliPayParam) {

        return mManager.createRetrofitService(WalletService.class).bindWeChat(bindAliPayParam);
    }

    /**
     * 账户签约
     */
    public Observable<BaseBean<SignBean>> sign(RequestBody strInfo) {

        return mManager.createRetrofitService(WalletService.class).sign(strInfo);
    }

    /**
     * Takes a request body in the same form as sign, but its reply is an untyped Object instead of
     * a SignBean.
     */
    public Observable<BaseBean<Object>> userSignNotify(RequestBody strInfo) {

        return mManager.createRetrofitService(WalletService.class).userSignNotify(strInfo);
    }
}
