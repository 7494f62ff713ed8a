/*
 * Groups the account requests: sms, login and auth with a RequestBody, register, auth by phone and
 * type, and a contact list upload. The account calls use LogInService and the contact upload uses
 * FriendService. Responses come back in BaseBean or BaseJson envelopes depending on the method, so
 * each subscriber must expect the matching wrapper.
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

import retrofit2.http.Body;

public class RegisterRepository implements IModel {
    private IRepositoryManager mManager;

    public RegisterRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<Object>> sms(String phone, String smsType) {
        return mManager.createRetrofitService(LogInService.class).sms(phone);
    }

    public Observable<BaseBean<LoginMessage>> login(RequestBody phone) {
        return mManager.createRetrofitService(LogInService.class).login(phone);
    }

    public Observable<BaseJson<Object>> register(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(LogInService.class).register(requestBody);
    }

    /**
     * This overload takes a RequestBody and sends it through LogInService.login, returning the
     * same BaseBean<LoginMessage> type as login. The String overload below calls LogInService.auth
     * instead and returns BaseJson.
     */
    public Observable<BaseBean<LoginMessage>> auth(RequestBody phone) {
        return mManager.createRetrofitService(LogInService.class).login(phone);
    }

    public Observable<BaseJson<LoginMessage>> auth(String phone, String authType) {
        return mManager.createRetrofitService(LogInService.class).auth(phone, authType);
    }

    public Observable<BaseBean<Object>> addContactList(RequestBody bject) {
        return mManager.createRetrofitService(FriendService.class).addContactList(bject);
    }

}
