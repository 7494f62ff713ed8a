/*
 * Wraps two LogInService requests: sending an SMS and submitting a phone-related body. Each method
 * returns the Retrofit Observable untouched, so retries and ordering are the caller's concern.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class TeenagersFrogetPasswordRepository implements IModel {
    private IRepositoryManager mManager;
    public TeenagersFrogetPasswordRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The returned Observable is cold, so re-subscribing, for example to resend, issues a new SMS
     * request.
     */
    public Observable<BaseBean<Object>> sms(String type,String mobileNo) {
        LogInService logInService = mManager.createRetrofitService(LogInService.class);
        return logInService.sms(type);
    }

    /**
     * The RequestBody is built by the caller and passed on unchanged.
     */
    public Observable<BaseBean<Object>> phone(@Body RequestBody json) {
        LogInService logInService = mManager.createRetrofitService(LogInService.class);
        return logInService.phone(json);
    }
}
