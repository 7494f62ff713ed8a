/*
 * Provides two ranking queries from different services: a per-user gift list from MainService with
 * separate String fields, and a paged ranking from GiftService built from a RequestBody. They use
 * different envelopes, BaseJson around a plain list versus BaseBean around a PageBean, so their
 * results are not interchangeable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.GiftService;
import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.GiftRankingBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class GiftRankingRepository implements IModel {

    private IRepositoryManager mManager;

    public GiftRankingRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseJson<List<GiftRankingBean>>> userGiftList(String account, String token, String userId, String priceType) {


        return mManager.createRetrofitService(MainService.class).userGiftList(account, token, userId, priceType);
    }

    /**
     * Paging parameters must travel inside params, because this signature has no page arguments.
     */
    public Observable<BaseBean<PageBean<List<RankGiftBean>>>> giftRanking(RequestBody params) {
        return mManager.createRetrofitService(GiftService.class).giftRanking(params);
    }
}
