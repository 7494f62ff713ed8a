/*
 * Serves three calls through FriendService from the injected IRepositoryManager: a paged list of
 * followed users, the follow or unfollow toggle, and sharing to a group leader. Each method
 * returns the service Observable directly and keeps no state.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * ================================================
 * Model 层统一模板
 *
 */
public class FollowRepository implements IModel {
    private IRepositoryManager mManager;

    public FollowRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Calls the same FriendService method as FansRepository.userAttentionUser.
     */
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody body) {
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(body);
    }


    public Observable<BaseBean<PageBean<List<PersonPageBean>>>> followList(RequestBody body) {
        return mManager.createRetrofitService(FriendService.class).followList(body);
    }

    /**
     * 添加群组leader的分享
     * @param params
     * @return
     */
    public Observable<BaseBean<Object>> addGroupLeaderShare(GroupShareVoBean params) {
        // Unlike the other two calls, this one takes a GroupShareVoBean object rather than a
        // prebuilt RequestBody, so serialization is left to the service interface.
        return mManager.createRetrofitService(FriendService.class).addGroupLeaderShare(params);
    }
}
