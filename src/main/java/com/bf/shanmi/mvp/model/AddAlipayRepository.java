/*
 * Model for binding, editing and unbinding an Alipay account: each method forwards its argument to
 * the matching WalletService call and returns the Observable without subscribing to it or
 * transforming it.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class AddAlipayRepository implements IModel {

    private IRepositoryManager mManager;

    public AddAlipayRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<Object>> bindingAlipay(RequestBody bindAliPayParam) {

        return mManager.createRetrofitService(WalletService.class).bindingAlipay(bindAliPayParam);
    }

    /**
     * Unbinding needs only the third-party user id string, while binding and editing each take a
     * full request body built by the caller.
     */
    public Observable<BaseBean<Object>> unbindAliPay(String thirdPartyUserId) {

        return mManager.createRetrofitService(WalletService.class).unbindAliPay(thirdPartyUserId);
    }

    public Observable<BaseBean<Object>> editAliPay(RequestBody bindAliPayParam) {

        return mManager.createRetrofitService(WalletService.class).editAliPay(bindAliPayParam);
    }
}
