/*
 * Model for login and third-party account flows. Each method looks up a Retrofit service through
 * the shared manager and returns that call's observable, with no caching or transformation. Login,
 * registration and contact upload take prepared request bodies, while the authorization calls take
 * plain strings. Two envelope types appear, so callers must read results from BaseBean or BaseJson
 * depending on the method.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.FriendService;
import com.bf.shanmi.mvp.model.api.service.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class LogInRepository implements IModel {
    /**
     * Shared manager from which every method obtains its service; it is assigned only in the
     * constructor.
     */
    private IRepositoryManager mManager;


    public LogInRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 手机号密码登录
     */
    public Observable<BaseBean<LoginMessage>> login(RequestBody body) {
        return mManager.createRetrofitService(LogInService.class).login(body);
    }

    /**
     * 验证授权码
     */
    public Observable<BaseJson<LoginMessage>> auth(String channel, String authCode) {
        return mManager.createRetrofitService(LogInService.class).auth(channel, authCode);
    }

    /**
     * 绑定手机号
     */
    public Observable<BaseJson<LoginMessage>> auth2(String channel, String authCode, String mobile) {
        return mManager.createRetrofitService(LogInService.class).auth2(channel, authCode, mobile);
    }

    /**
     * 新增通讯录
     */
    public Observable<BaseBean<Object>> addContactList(RequestBody body) {
        // Unlike the rest of this class, this goes to the friend service rather than the login
        // service.
        return mManager.createRetrofitService(FriendService.class).addContactList(body);
    }

    /**
     * 第三方合并登录
     */
    public Observable<BaseBean<LoginMessage>> checkThirdLogin(RequestBody body) {
        return mManager.createRetrofitService(LogInService.class).checkThirdLogin(body);
    }

    /**
     * 第三方合并注册
     */
    public Observable<BaseBean<LoginMessage>> thirdRegister(RequestBody body) {
        return mManager.createRetrofitService(LogInService.class).thirdRegister(body);
    }
}
