/*
 * Loads a video feed for followed users and follows a user, both through FriendService. Each
 * method resolves the service from the manager per call and returns the Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class TrendsChildFollowRepository implements IModel {
    private IRepositoryManager mManager;
    public TrendsChildFollowRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The request is a typed TrendsFriendFollowBean and the result is IndexVideoBean, the same
     * shape SuperVideoRepository's lists return.
     */
    public Observable<BaseBean<IndexVideoBean>> getFollow(TrendsFriendFollowBean followBean) {
        FriendService userService = mManager.createRetrofitService(FriendService.class);
        return userService.getFollowList(followBean);
    }

    /**
     * Takes a raw RequestBody, unlike getFollow, whose typed bean is serialized by Retrofit's
     * converter.
     */
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody json) {
        FriendService userService = mManager.createRetrofitService(FriendService.class);
        return userService.userAttentionUser(json);
    }

}
