/*
 * Wraps three network queries for an authentication screen: approval information, authentication
 * status and the user's membership status. Each method asks the shared IRepositoryManager for a
 * Retrofit service interface and returns that interface's Observable unchanged. Threading, error
 * handling and the order of calls are left to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.UserService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.QueryAuthenticationStatusBean;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.MerchantCertificationBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ShanMiAuthenticationRepository implements IModel {
    /**
     * Set by the constructor and the only state in the class. Every method resolves its service
     * through it at call time, so no service proxy is held in a field.
     */
    private IRepositoryManager mManager;
    public ShanMiAuthenticationRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * Nothing is held here but the manager reference, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<MerchantCertificationBean>> getApproveInfo() {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.getApproveInfo();
    }

    public Observable<BaseBean<QueryAuthenticationStatusBean>> queryAuthenticationStatus() {
        HttpServer httpServer = mManager.createRetrofitService(HttpServer.class);
        return httpServer.queryAuthenticationStatus();
    }

    /**
     * Unlike the two methods above, this goes through UserService rather than HttpServer. The HTTP
     * call runs only when the returned Observable is subscribed.
     */
    public Observable<BaseBean<UserMemberBean>> getUserMemberStatus() {
        UserService userService = mManager.createRetrofitService(UserService.class);
        return userService.getUserMemberStatus();
    }
}
