/*
 * Wraps the phone-binding and third-party registration calls as Observables. LogInService handles
 * the SMS request, third-party registration and phone submission, and HttpServer handles the code
 * request. Each call looks up its service on the injected IRepositoryManager and passes its
 * argument through. Only thirdRegister yields a typed result, a LoginMessage.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class OpenPhoneRepository implements IModel {
    
    private IRepositoryManager mManager;
    
    public OpenPhoneRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }
    
    public Observable<BaseBean<Object>> sms(String phone, String areaCode) {
        return mManager.createRetrofitService(LogInService.class).sms(phone);
    }

    /**
     * Sends the code request through HttpServer with a RequestBody built by the caller, unlike
     * sms, which passes the phone string to LogInService.
     */
    public Observable<BaseBean<Object>> getCode(RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).getCode(requestBody);
    }

    public Observable<BaseBean<LoginMessage>> thirdRegister(RequestBody requestBody) {
        return mManager.createRetrofitService(LogInService.class).thirdRegister(requestBody);
    }

    public Observable<BaseBean<Object>> phone(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(LogInService.class).phone(requestBody);
    }

    @Override
    public void onDestroy() {
    }
}
