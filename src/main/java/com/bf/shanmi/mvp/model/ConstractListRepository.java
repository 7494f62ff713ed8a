/*
 * Loads a friend list from MsgService, passing the token and user id straight through to the
 * request. The service is fetched from the repository manager on every call, and the Observable is
 * returned unsubscribed.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.FrendListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ConstractListRepository implements IModel {

    private IRepositoryManager mManager;

    public ConstractListRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseJson<List<FrendListBean>>> friends(String token, String userId) {


        return mManager.createRetrofitService(MsgService.class).friends(token, userId);
    }
}
