/*
 * Model for two account calls, a transaction-password check and logout, each returned as a lazily
 * run Observable from a RechargeService proxy that the injected manager builds; it keeps no state
 * besides that manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.RechargeService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AcountRepository implements IModel {

    private IRepositoryManager mManager;

    public AcountRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<Object>> checkTransactionPassword() {

        return mManager.createRetrofitService(RechargeService.class).checkTransactionPassword();
    }

    public Observable<BaseBean<Object>> logout() {

        return mManager.createRetrofitService(RechargeService.class).logout();
    }
}
