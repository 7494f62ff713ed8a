/*
 * Wraps the password-recovery calls on LogInService: requesting an SMS code, resetting with
 * mobile, code and new password as separate fields, and a body-based forgetPassWord variant. The
 * response envelopes differ, with resetPwd returning BaseJson and the others BaseBean, so callers
 * must read each one accordingly.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class ForgetPasswordRepository implements IModel {

    private IRepositoryManager mManager;

    public ForgetPasswordRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<Object>> sms(String mobile, String verify) {


        return mManager.createRetrofitService(LogInService.class).sms(mobile);
    }

    public Observable<BaseJson<Object>> resetPwd(String mobile, String verify, String password) {


        return mManager.createRetrofitService(LogInService.class).resetPwd(mobile, verify, password);
    }

    /**
     * params must already be a serialized RequestBody, and it is passed through untouched.
     */
    public Observable<BaseBean<Object>> forgetPassWord(@Body RequestBody params) {


        return mManager.createRetrofitService(LogInService.class).forgetPassWord(params);
    }
}
