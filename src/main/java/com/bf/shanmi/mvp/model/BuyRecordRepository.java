/*
 * Sends a caller-built request body to GiftbagService.giftShoppingList and returns its Observable;
 * the body's contents are entirely up to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.GiftbagService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BuyRecordBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class BuyRecordRepository implements IModel {

    private IRepositoryManager mManager;

    public BuyRecordRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * The reply is wrapped in BaseBean rather than BaseJson, so handlers written for BaseJson
     * results do not apply.
     */
    public Observable<BaseBean<BuyRecordBean>> giftShoppingList(RequestBody body){
        return mManager.createRetrofitService(GiftbagService.class).giftShoppingList(body);
    }

    @Override
    public void onDestroy() {

    }
}
