/*
 * Lists the gift bags of one category by passing cateId to GiftbagService.gift and returning a
 * BaseBean-wrapped list. The service is obtained from the manager on each call, and subscribing is
 * left to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.GiftbagService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.GiftbagBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GiftbagRechargeRepository implements IModel {

    private IRepositoryManager mManager;

    public GiftbagRechargeRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<List<GiftbagBean>>> gift(String cateId) {


        return mManager.createRetrofitService(GiftbagService.class).gift(cateId);
    }
}
