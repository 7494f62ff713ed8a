/*
 * Feed data access for video screens: each method obtains MainService from the injected manager
 * and passes its arguments straight through, returning the Observable without mapping. The two
 * list methods take the same nine String filters; videoListType adds a type and returns VideoItem
 * instead of VideoBean. attention, praise and watchVideo repeat the calls of the same names in
 * CardRepository.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ClassificationItem;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.VideoBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AllVideoDetailsRepository implements IModel {

    private IRepositoryManager mManager;

    public AllVideoDetailsRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * 首页顶部类型
     */
    public Observable<BaseJson<List<ClassificationItem>>> videoCategory(String userId){
        return mManager.createRetrofitService(MainService.class).videoCategory(userId);
    }

    /**
     * 分类信息流接口
     */
    public Observable<BaseJson<List<VideoBean>>> videoList(String kindId, String page, String pageSize,
                                                           String keyword, String sort, String status, String region,
                                                           String userId, String extra){

        // The nine String filters go through in this exact order; since all share one type, a
        // reordered argument compiles but sends the wrong filter, so keep the order aligned with
        // the service signature.
        return mManager.createRetrofitService(MainService.class).videoList(kindId,page,pageSize,keyword
        ,sort,status,region,userId,extra);
    }

    /**
     * 分类信息流接口
     */
    public Observable<BaseJson<List<VideoItem>>> videoListType(String kindId, String page, String pageSize,
                                                               String keyword, String sort, String status, String region,
                                                               String userId, String extra, String type){
        // Same order as videoList with type last; the result element type differs, so the two
        // methods are not interchangeable.
        return mManager.createRetrofitService(MainService.class).videoListType(kindId,page,pageSize,keyword
                ,sort,status,region,userId,extra,type);
    }
    /**
     * 关注其他用户
     */
    public Observable<BaseJson<ResultBoolean>> attention(String followUserId){
        return mManager.createRetrofitService(MainService.class).attention(followUserId);
    }

    /**
     * 点赞接口
     */
    public Observable<BaseJson<ResultBoolean>> praise(String videoId){
        // Sends only the video id; the ResultBoolean reply is returned unchanged for the caller to
        // read.
        return mManager.createRetrofitService(MainService.class).praise(videoId);
    }
    /**
     * 观看记录
     */
    public Observable<BaseJson<Object>> watchVideo(String videoId,String extra){
        return mManager.createRetrofitService(MainService.class).watchVideo(videoId,extra);
    }

    @Override
    public void onDestroy() {

    }
}
