/*
 * Fetches the selfDynamicList feed as an IndexVideoBean and deletes a video by id, both through
 * VideoService, returning Retrofit observables that start the request only on subscription.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class WorksListRepository implements IModel {
    private IRepositoryManager mManager;

    public WorksListRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    public Observable<BaseBean<IndexVideoBean>> selfDynamicList(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).selfDynamicList(requestBody);
    }

    /**
     * Takes the raw video id string; VideoShareRepository.deleteVideo calls the same service
     * method.
     */
    public Observable<BaseBean<Object>> deleteShanpai(String videoId) {
        return mManager.createRetrofitService(VideoService.class).deleteShanpai(videoId);
    }

    @Override
    public void onDestroy() {

    }
}
