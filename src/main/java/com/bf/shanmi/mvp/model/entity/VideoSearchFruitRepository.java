/*
 * Provides the network calls for video search. Each method creates the HttpServer service from the
 * injected repository manager and returns that service's Observable unchanged, without
 * subscribing, caching or applying schedulers. onDestroy has nothing to release.
 */
package com.bf.shanmi.mvp.model.entity;

import com.bf.shanmi.mvp.model.api.HttpServer;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class VideoSearchFruitRepository implements IModel {
    private IRepositoryManager mManager;

    public VideoSearchFruitRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<List<SearchVideoTitleBean>>> queryCanSeeIdentity() {
        return mManager.createRetrofitService(HttpServer.class).queryCanSeeIdentity();
    }

    public Observable<BaseBean<NewDynamicListEntity>> searchVideo(SearchVideoVOEntity searchVideoVO) {
        // Delegates to the service method searchVideoNew, which is named differently from this
        // method.
        return mManager.createRetrofitService(HttpServer.class).searchVideoNew(searchVideoVO);
    }

    public Observable<BaseBean<List<PublishKindBean>>> videoTagAll() {
        // Delegates to queryDynamicAllVideoList, which is named differently from this method.
        return mManager.createRetrofitService(HttpServer.class).queryDynamicAllVideoList();
    }
}
