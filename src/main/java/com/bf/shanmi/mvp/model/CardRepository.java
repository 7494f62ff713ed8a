/*
 * Per-card calls for a video: praise, attention and watchVideo. Each is forwarded to MainService
 * through the injected manager, and the Observable is returned as is. The three calls are the same
 * MainService methods used by AllVideoDetailsRepository.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CardRepository implements IModel {

    private IRepositoryManager mManager;

    public CardRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }
    /**
     * 点赞接口
     */
    public Observable<BaseJson<ResultBoolean>> praise(String videoId){
        return mManager.createRetrofitService(MainService.class).praise(videoId);
    }
    /**
     * 关注其他用户
     */
    public Observable<BaseJson<ResultBoolean>> attention(String followUserId){
        return mManager.createRetrofitService(MainService.class).attention(followUserId);
    }
    /**
     * 观看记录
     */
    public Observable<BaseJson<Object>> watchVideo(String videoId,String extra){
        // extra is forwarded unchanged next to the video id; the Object reply carries no typed
        // result.
        return mManager.createRetrofitService(MainService.class).watchVideo(videoId,extra);
    }

    @Override
    public void onDestroy() {

    }
}
