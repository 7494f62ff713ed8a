/*
 * Model for the phone-binding flow: sending an SMS code, fetching an image captcha, third-party
 * registration and login, and binding a phone number. Each method takes LogInService or HttpServer
 * from the shared manager and returns the Observable without subscribing. Any order between the
 * calls, such as requesting a code before binding, is left to the presenter.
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

/**
 * @desc 绑定手机号
 */
public class BindPhoneRepository implements IModel {
    private IRepositoryManager mManager;

    public BindPhoneRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * 验证码
     */
    public Observable<BaseBean<Object>> sms(String phone, String type) {

        /**
         * 验证码
         */
        return mManager.createRetrofitService(LogInService.class).sms(phone);
    }


    /**
     * 用于图片验证码
     */
    public Observable<BaseBean<Object>> getCode(RequestBody rawBuild){
        /**
         * 图片验证码
         */
        return mManager.createRetrofitService(HttpServer.class).getCode(rawBuild);
    }

    /**
     * 三方注册登录
     */

    public Observable<BaseBean<LoginMessage>> thirdRegister(RequestBody register) {
        /**
         * 三方注册登录
         */
        return mManager.createRetrofitService(LogInService.class).thirdRegister(register);
    }

    /**
     * 绑定手机号
     */
    public Observable<BaseBean<Object>> phone(@Body RequestBody phoneParam){
        /**
         * 绑定手机号
         */
        return mManager.createRetrofitService(LogInService.class).phone(phoneParam);
    }

    public Observable<BaseBean<Object>> openPhone(@Body RequestBody phoneParam){
        /**
         * 绑定手机号
         */
        return mManager.createRetrofitService(LogInService.class).openPhone(phoneParam);
    }
}
