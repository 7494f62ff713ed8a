/*
 * Backs a phone-change flow with three LogInService calls: request an SMS code, validate a phone
 * and code, and submit a new mobile with its code. Each returns an Observable, and the order of
 * calls is left to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SetPhoneRepository implements IModel {

    private IRepositoryManager mManager;

    public SetPhoneRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }


    /**
     * 获取短信验证码
     */
    public Observable<BaseBean<Object>> sms(String type, String userId) {
        // Returns BaseBean rather than BaseJson, so the caller unwraps this reply differently from
        // the other two calls.
        return mManager.createRetrofitService(LogInService.class).sms(type);
    }

    public Observable<BaseJson<Object>> smsValidate(String phone, String code) {

        return mManager.createRetrofitService(LogInService.class).smsValidate(phone, code);
    }


    public Observable<BaseJson<Object>> modifyPhone(String mobile, String code) {

        return mManager.createRetrofitService(LogInService.class).modifyPhone(mobile, code);
    }


    @Override
    public void onDestroy() {

    }
}
