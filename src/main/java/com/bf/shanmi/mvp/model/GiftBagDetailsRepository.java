/*
 * Loads details for one gift-bag goods item by forwarding goodsId to GiftbagService.giftShopping.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.GiftbagService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.GiftBagDetailsBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GiftBagDetailsRepository implements IModel {

    private IRepositoryManager mManager;

    public GiftBagDetailsRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * goodsId is sent as given with no null or empty check, and the Observable is returned
     * unsubscribed.
     */
    public Observable<BaseJson<GiftBagDetailsBean>> giftShopping(String goodsId) {


        return mManager.createRetrofitService(GiftbagService.class).giftShopping(goodsId);
    }
}
