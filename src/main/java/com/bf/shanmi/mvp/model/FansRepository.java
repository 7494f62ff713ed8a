/*
 * Provides two network calls, a paged fetch of followers and a follow or unfollow action. Both go
 * through FriendService, obtained from the injected IRepositoryManager, and return its Observable
 * unchanged.
 */
package com.bf.shanmi.mvp.model;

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
public class FansRepository implements IModel {
    private IRepositoryManager mManager;

    public FansRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody body) {
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(body);
    }

    /**
     * Results arrive as a PageBean of PersonPageBean, and the paging values travel inside the
     * caller's body.
     */
    public Observable<BaseBean<PageBean<List<PersonPageBean>>>> fansList(RequestBody body) {
        return mManager.createRetrofitService(FriendService.class).fansList(body);
    }
}
