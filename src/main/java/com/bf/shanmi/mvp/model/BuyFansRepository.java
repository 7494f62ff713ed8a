/*
 * Model for the fan-promotion purchase flow, all through HttpServer: a query for remaining
 * purchases, a selection list of dynamic videos, and publishing the promotion. Each method
 * forwards its body unchanged and returns the unsubscribed Observable; the repository holds no
 * state beyond the manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorListEntity;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorRemainBuyEntity;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class BuyFansRepository implements IModel {

    private IRepositoryManager mManager;

    public BuyFansRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<MyWorksSelectorRemainBuyEntity>> remainBuyFansPush(){

        return mManager.createRetrofitService(HttpServer.class).remainBuyFansPush();
    }

    /**
     * 粉丝推荐:发布
     */
    public Observable<BaseBean<Object>> releaseFansPush(RequestBody data){

        return mManager.createRetrofitService(HttpServer.class).releaseFansPush(data);
    }

    /**
     * Unlike remainBuyFansPush, this takes a request body, which it forwards as is, and yields a
     * MyWorksSelectorListEntity.
     */
    public Observable<BaseBean<MyWorksSelectorListEntity>> selectDynamicVideoList(RequestBody data){

        return mManager.createRetrofitService(HttpServer.class).selectDynamicVideoList(data);
    }
}
