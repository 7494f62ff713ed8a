/*
 * Gives a screen's presenter two network calls, following a user and loading the address list,
 * each delegated to a Retrofit service interface obtained from the injected repository manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.FriendService;
import com.bf.shanmi.mvp.model.api.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ConstantBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * @describe 新页的model
 */
public class LoadConstractRepository implements IModel {
    /**
     * The only state; every method goes through it, so a null manager makes each call throw
     * NullPointerException.
     */
    private IRepositoryManager mManager;

    public LoadConstractRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //关注用户
    public Observable<BaseBean<Object>> userAttentionUser(RequestBody body) {
        // Returns the service Observable unchanged; no schedulers, retries or mapping are added
        // here, so threading and error handling are left to the caller.
        return mManager.createRetrofitService(FriendService.class).userAttentionUser(body);
    }

    //获取通讯录
    public Observable<BaseBean<ConstantBean>> addressList(RequestBody body) {
        // Uses MsgService rather than FriendService; the request body is passed through untouched.
        return mManager.createRetrofitService(MsgService.class).addressList(body);
    }

    @Override
    public void onDestroy() {

    }
}
