/*
 * Loads a ranking of videos by like count and the details of one chosen video, both from
 * MainService obtained through the repository manager. Each Observable is returned unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PopularityRankBean;
import com.bf.shanmi.mvp.model.entity.VideoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PopularityRankRepository implements IModel {

    private IRepositoryManager mManager;

    public PopularityRankRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 排行点赞视频列表
     */
    public Observable<BaseJson<List<PopularityRankBean>>> videoListByLikeCount(int pageIndex, String mode, String pageType) {
        // pageIndex is the only int argument; mode and pageType are passed to the service as
        // strings, unchanged.
        return mManager.createRetrofitService(MainService.class).videoListByLikeCount(pageIndex, mode, pageType);
    }

    /**
     * 视频详情
     */
    public Observable<BaseJson<VideoBean>> getSingleVideo(String videoId, String status, String longId) {
        // All three identifiers are strings forwarded in the same order.
        return mManager.createRetrofitService(MainService.class).getSingleVideo(videoId, status, longId);
    }
}
