/*
 * Exposes friend-feed requests as RxJava observables: each method asks the injected repository
 * manager for the FriendService Retrofit proxy and returns that proxy's call unchanged, so callers
 * subscribe, choose threads and unwrap the BaseBean envelope themselves.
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

public class TrendsChildFriendRepository implements IModel {
    /**
     * Set once through the constructor; every request method dereferences it, so it must not be
     * null.
     */
    private IRepositoryManager mManager;

    public TrendsChildFriendRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * Takes the same request bean and returns the same response type as getFriend, but calls a
     * different service method (videoList rather than getFriendList).
     */
    public Observable<BaseBean<IndexVideoBean>> videoList(TrendsFriendFollowBean trendsFriendFollowBean) {
        return mManager.createRetrofitService(FriendService.class).videoList(trendsFriendFollowBean);
    }

    public Observable<BaseBean<IndexVideoBean>> getFriend(TrendsFriendFollowBean trendsFriendFollowBean) {
        return mManager.createRetrofitService(FriendService.class).getFriendList(trendsFriendFollowBean);
    }

    public Observable<BaseBean<Object>> userAttentionUser(RequestBody requestBody) {
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(requestBody);
    }


    @Override
    public void onDestroy() {

    }
}
