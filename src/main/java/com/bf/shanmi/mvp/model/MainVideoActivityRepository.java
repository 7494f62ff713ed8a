/*
 * Model for the video screen. It loads categories and paged video lists, and sends follow, like
 * and watch events, all through the main service. Each method is a one-line pass-through that
 * obtains the service from the shared manager and returns its observable. Paging, sorting and
 * filtering are set entirely by the string arguments the caller supplies.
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

public class MainVideoActivityRepository implements IModel {
    private IRepositoryManager mManager;


    public MainVideoActivityRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseJson<List<ClassificationItem>>> videoCategory(String type) {
        return mManager.createRetrofitService(MainService.class).videoCategory(type);
    }

    /**
     * All nine filter, sort and paging values are strings forwarded in this exact order; swapping
     * two of them compiles but sends the wrong values.
     */
    public Observable<BaseJson<List<VideoBean>>> videoList(String secondCategoryId, String flag, String video_name, String submit_times, String sort, String order, String type, String pageNum, String pageSize) {
        return mManager.createRetrofitService(MainService.class).videoList(secondCategoryId, flag, video_name, submit_times, sort, order, type, pageNum, pageSize);
    }

    /**
     * Takes the same arguments as videoList plus itemType at the end, but the list comes back as
     * VideoItem rather than VideoBean.
     */
    public Observable<BaseJson<List<VideoItem>>> videoListType(String secondCategoryId, String flag, String video_name, String submit_times, String sort, String order, String type, String pageNum, String pageSize, String itemType) {
        return mManager.createRetrofitService(MainService.class).videoListType(secondCategoryId, flag, video_name, submit_times, sort, order, type, pageNum, pageSize,itemType);
    }
    /**
     * 关注
     */
    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }

    /**
     * 点赞
     */
    public Observable<BaseJson<ResultBoolean>> praise(String videoId) {
        return mManager.createRetrofitService(MainService.class).praise(videoId);
    }

    /**
     * 播放视频
     */
    public Observable<BaseJson<Object>> watchVideo(String videoId, String timeLong) {
        // timeLong is passed as text, so any formatting must be done by the caller.
        return mManager.createRetrofitService(MainService.class).watchVideo(videoId, timeLong);
    }
}
