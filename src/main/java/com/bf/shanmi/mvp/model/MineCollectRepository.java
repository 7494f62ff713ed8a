/*
 * Backs a collection screen: listing collected videos, cancelling a collection, unlocking a
 * collected video, and two further video lists. Requests are routed to three service interfaces
 * (VideoService, IndexService, HttpServer), all created through the same injected manager. Each
 * result comes back as a BaseBean-wrapped Observable for the presenter to subscribe to.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.IndexService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.ResponseCollectBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class MineCollectRepository implements IModel {
    private IRepositoryManager mManager;

    public MineCollectRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //收藏列表
    public Observable<BaseBean<IndexVideoBean>> collectionList(@Body RequestBody body) {
        // Shares the IndexVideoBean payload type with queryMydeblockedVideos and
        // queryBuesCollectionList.
        return mManager.createRetrofitService(VideoService.class).collectionList(body);
    }

    //取消收藏
    public Observable<BaseBean<Object>> cancelCollection(ResponseCollectBean did) {
        // Takes a typed ResponseCollectBean instead of a RequestBody and passes it straight to
        // VideoService.
        return mManager.createRetrofitService(VideoService.class).cancelCollection(did);
    }

    //查询已解锁视频列表
    public Observable<BaseBean<IndexVideoBean>> queryMydeblockedVideos(@Body RequestBody body) {
        // Goes through IndexService, not VideoService, unlike the other video calls in this class.
        return mManager.createRetrofitService(IndexService.class).queryMydeblockedVideos(body);
    }

    //收藏视频解锁
    public Observable<BaseBean<Object>> unlockVideo(ResponseCollectBean collectBean) {
        // Also takes a ResponseCollectBean, the same type cancelCollection sends.
        return mManager.createRetrofitService(VideoService.class).unlockVideo(collectBean);
    }

    //查看逼我收藏列表
    public Observable<BaseBean<IndexVideoBean>> queryBuesCollectionList(@Body RequestBody body) {
        // Served by HttpServer; the body is forwarded unchanged.
        return mManager.createRetrofitService(HttpServer.class).queryBuesCollectionList(body);
    }

    /**
     * Empty: the class holds no resources besides the manager reference.
     */
    @Override
    public void onDestroy() {

    }
}
