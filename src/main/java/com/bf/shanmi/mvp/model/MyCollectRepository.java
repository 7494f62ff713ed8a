/*
 * Model for a collection screen that can follow a user and like a video through the main service,
 * each returning a ResultBoolean in BaseJson.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MyCollectRepository implements IModel {
    private IRepositoryManager mManager;


    public MyCollectRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 关注
     */
    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        // This is the same service call as the video screen's attention; only the user id is sent.
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }

    /**
     * 点赞
     */
    public Observable<BaseJson<ResultBoolean>> praise(String videoId) {
        return mManager.createRetrofitService(MainService.class).praise(videoId);
    }
}
