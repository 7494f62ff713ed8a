/*
 * Model for the blacklist: reading the list goes through FriendService, while adding and removing
 * entries go through CommonService, all through proxies from the injected manager. Adding takes a
 * request body built by the caller, removing takes only the blocked user's id, and each Observable
 * runs only when it is subscribed.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BlackListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * @desc：黑名单
 */
public class BlackListRepository implements IModel {

    private IRepositoryManager mManager;

    public BlackListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Returns the whole list in one response, since the method takes no paging parameters.
     */
    public Observable<BaseBean<List<BlackListBean>>> blackList() {
        return mManager.createRetrofitService(FriendService.class).blackList();
    }

    public Observable<BaseBean<Object>> addBlackList(RequestBody rawBuild) {
        return mManager.createRetrofitService(CommonService.class).addBlackList(rawBuild);
    }

    public Observable<BaseBean<Object>> removeBlackList(String blackUserId) {
        return mManager.createRetrofitService(CommonService.class).removeBlackList(blackUserId);
    }
}
