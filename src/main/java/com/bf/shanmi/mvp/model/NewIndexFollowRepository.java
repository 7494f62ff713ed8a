/*
 * Supplies two paged requests for a follow screen: followed videos and followed users. Both take a
 * caller-built RequestBody, pass it to a Retrofit service obtained from the repository manager,
 * and return the resulting Observable, whose payload is a PageBean wrapping a list.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.FriendService;
import com.bf.shanmi.mvp.model.api.service.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewIndexFollowRepository implements IModel {

    private IRepositoryManager mManager;

    public NewIndexFollowRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 关注视频
     */

    public Observable<BaseBean<PageBean<List<BaseVideoBean>>>> getFollowVideo(RequestBody requestBody) {
        // The service is looked up from the manager on every call rather than held in a field.
        // This body goes to VideoService, while followList below uses FriendService.
        return mManager.createRetrofitService(VideoService.class).getFollowVideo(requestBody);
    }

    /**
     * 关注列表
     */
    public Observable<BaseBean<PageBean<List<PersonPageBean>>>> followList(RequestBody requestBody) {
        return mManager.createRetrofitService(FriendService.class).followList(requestBody);
    }
}
