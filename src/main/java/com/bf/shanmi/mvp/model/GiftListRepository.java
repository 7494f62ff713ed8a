/*
 * Fetches the gift list by passing a caller-built RequestBody to GiftbagService.giftlist. The
 * body's contents and encoding are entirely the caller's responsibility, and the returned
 * Observable is not subscribed here.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.GiftbagService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.GiftbagRechargeBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class GiftListRepository implements IModel {

    private IRepositoryManager mManager;

    public GiftListRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<GiftbagRechargeBean>> giftlist(RequestBody params) {


        return mManager.createRetrofitService(GiftbagService.class).giftlist(params);
    }
}
