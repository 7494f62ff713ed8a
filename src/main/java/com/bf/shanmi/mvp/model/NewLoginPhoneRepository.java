/*
 * Backs phone-number login: requesting a code, logging in or setting a password with that code,
 * password and third-party login, saving device info, checking for updates and reading the server
 * time. Calls are split between HttpServer and LogInService. Each returns the service Observable
 * unchanged, so any ordering between them is up to the presenter.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewLoginPhoneRepository implements IModel {
    private IRepositoryManager mManager;

    public NewLoginPhoneRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //获取验证码
    public Observable<BaseBean<Object>> getCode(RequestBody body) {
        // getCode, getCodeToLogin and getCodeToSetPwd all go to HttpServer with a caller-built
        // RequestBody.
        return mManager.createRetrofitService(HttpServer.class).getCode(body);
    }

    //根据版本号检查更新
    public Observable<BaseBean<UpdataAppBean>> upApp(String userId) {
        return mManager.createRetrofitService(LogInService.class).upApp(userId);
    }

    //保存用户设备信息
    public Observable<BaseBean<Object>> saveRecord(RequestBody body) {
        // Device info is written through LogInService; the response payload is Object.
        return mManager.createRetrofitService(LogInService.class).saveRecord(body);
    }

    //手机号验证码登陆
    public Observable<BaseBean<LoginMessage>> getCodeToLogin(RequestBody body) {
        // Returns a LoginMessage, the same payload type as login and checkThirdLogin.
        return mManager.createRetrofitService(HttpServer.class).getCodeToLogin(body);
    }

    //手机号验证码设密码
    public Observable<BaseBean<LoginMessage>> getCodeToSetPwd(RequestBody body) {
        return mManager.createRetrofitService(HttpServer.class).getCodeToSetPwd(body);
    }

    //登陆
    public Observable<BaseBean<LoginMessage>> login(RequestBody body) {
        return mManager.createRetrofitService(HttpServer.class).login(body);
    }

    //第三方登录
    public Observable<BaseBean<LoginMessage>> checkThirdLogin(RequestBody body) {
        // Routed to LogInService, not HttpServer like the code and password login calls in this
        // class.
        return mManager.createRetrofitService(LogInService.class).checkThirdLogin(body);
    }

    //获取服务器当前时间戳
    public Observable<BaseBean<Long>> getServiceTime() {
        // Takes no input; the payload is a Long wrapped in BaseBean.
        return mManager.createRetrofitService(LogInService.class).getServiceTime();
    }

    /**
     * Empty: only the manager reference is held.
     */
    @Override
    public void onDestroy() {

    }

}
