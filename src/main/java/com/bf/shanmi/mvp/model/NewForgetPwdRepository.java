/*
 * Supplies the forgot-password flow with SMS code requests and the password reset call, all made
 * on HttpServer through the injected manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class NewForgetPwdRepository implements IModel {
    private IRepositoryManager mManager;

    public NewForgetPwdRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    public Observable<BaseBean<Object>> sms(String phone, String type) {
        // Forwards phone to HttpServer.sms and returns that Observable.
        return mManager.createRetrofitService(HttpServer.class).sms(phone);
    }

    public Observable<BaseBean<Object>> smsNew(@Body RequestBody body) {
        // The names differ: smsNew maps to the service's getCodeNew, with the body built by the
        // caller.
        return mManager.createRetrofitService(HttpServer.class).getCodeNew(body);
    }

    //新的忘记密码
    public Observable<BaseBean<Object>> forgetPassWord(@Body RequestBody body) {
        // The body is forwarded as is; the reply is a BaseBean with an Object payload.
        return mManager.createRetrofitService(HttpServer.class).forgetPassWord(body);
    }

    @Override
    public void onDestroy() {

    }
}
