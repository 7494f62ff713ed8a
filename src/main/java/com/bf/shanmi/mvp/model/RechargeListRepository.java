/*
 * Fetches the recharge list from WalletService as a single Observable. The one string argument is
 * forwarded unchanged, and nothing is cached between calls.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.RechargeListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class RechargeListRepository implements IModel {

    /**
     * Set once in the constructor and used on every request to obtain the WalletService proxy.
     */
    private IRepositoryManager mManager;

    public RechargeListRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<List<RechargeListBean>>> rechargeList(String pageSize) {
        return mManager.createRetrofitService(WalletService.class).rechargeList(pageSize);
    }
}
