/*
 * Serves a user profile page through MainService: profile info, a paged list of that user's
 * videos, a follow request and a per-video setting change. Each method fetches the service from
 * the manager and hands back the Observable without transforming it.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UserHomePage;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class UserHomePageRepository implements IModel {

    private IRepositoryManager mManager;

    public UserHomePageRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    /**
     * 获取用户信息
     */

    public Observable<BaseJson<UserHomePage>> indexInfo(String userId, String otherUserId) {
        // Only the two user ids come from the caller; the last two arguments are fixed at an empty
        // string and "0".
        return mManager.createRetrofitService(MainService.class).indexInfo(userId, otherUserId, "", "0");
    }

    /**
     * 获取用户视频
     */
    public Observable<BaseJson<List<VideoItem>>> indexInfoVideo(String userId, String type, String sumType, String page, String pageSize) {
        // Every paging value, including page and pageSize, is a caller-supplied string forwarded
        // as is.
        return mManager.createRetrofitService(MainService.class).indexInfoVideo(userId, type, sumType, page, pageSize);
    }

    /**
     * 关注TA
     */

    public Observable<BaseJson<ResultBoolean>> attention(String userId) {
        return mManager.createRetrofitService(MainService.class).attention(userId);
    }


    /**
     * @param videoId 作品id
     */

    public Observable<BaseJson<Object>> videoManage(String videoId, String isOpen) {

        // Both the video id and the isOpen flag are strings, forwarded without any check on the
        // flag's value.
        return mManager.createRetrofitService(MainService.class).videoManage(videoId, isOpen);
    }


    @Override
    public void onDestroy() {

    }
}
