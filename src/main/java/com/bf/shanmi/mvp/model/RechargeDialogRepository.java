/*
 * Provides the two recharge payment calls. Both go through RechargeService via the injected
 * manager and return Observables for the caller to subscribe to.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.RechargeService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class RechargeDialogRepository implements IModel {
    private IRepositoryManager mManager;

    public RechargeDialogRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    /**
     * Takes a raw RequestBody rather than the typed ReqPayOpenVipBean used in OpenVipRepository,
     * so the caller serializes the order itself.
     */
    public Observable<BaseBean<RechargeAlipayBean>> aliPay(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(RechargeService.class).aliPay(requestBody);
    }

    /**
     * Takes the same kind of input as aliPay but yields a RechargeWechatBean.
     */
    public Observable<BaseBean<RechargeWechatBean>> wxPay(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(RechargeService.class).wxPay(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
