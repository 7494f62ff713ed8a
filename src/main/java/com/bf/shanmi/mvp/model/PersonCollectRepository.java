/*
 * Loads a collection list by passing a caller-built request body to VideoService.collectionList,
 * obtained through the repository manager, and returns the Observable as is. The manager is the
 * only state.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class PersonCollectRepository implements IModel {

    private IRepositoryManager mManager;

    public PersonCollectRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 收藏列表
     */
    public Observable<BaseBean<IndexVideoBean>> collectionList(@Body RequestBody body) {
        // The response shape is IndexVideoBean inside BaseBean, the same as the video list queries
        // in the other repositories.
        return mManager.createRetrofitService(VideoService.class).collectionList(body);
    }
}
