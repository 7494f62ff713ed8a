/*
 * Provides password login, a whitelist lookup and third-party login for a login screen. Login and
 * the whitelist use HttpServer, third-party login uses LogInService, and all three services are
 * obtained from the injected manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.bean.WhiteAccountBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewLoginPwdRepository implements IModel {
    private IRepositoryManager mManager;

    public NewLoginPwdRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //登陆
    public Observable<BaseBean<LoginMessage>> login(RequestBody body) {
        // Same HttpServer.login call as NewLoginPhoneRepository.login, returning LoginMessage.
        return mManager.createRetrofitService(HttpServer.class).login(body);
    }

    //获取白名单
    public Observable<BaseBean<List<WhiteAccountBean>>> getWhiteAccount(String body) {
        // Takes a plain String and returns a list of WhiteAccountBean inside BaseBean.
        return mManager.createRetrofitService(HttpServer.class).getWhiteAccount(body);
    }

    //第三方登录
    public Observable<BaseBean<LoginMessage>> checkThirdLogin(RequestBody body) {
        // Same LogInService call as in NewLoginPhoneRepository; the body is passed through
        // unchanged.
        return mManager.createRetrofitService(LogInService.class).checkThirdLogin(body);
    }

    @Override
    public void onDestroy() {

    }
}
