/*
 * Wraps phone-verification calls: sending an SMS code and submitting the phone through
 * LogInService, and a password request through SettingService, each returned as an unmodified
 * Retrofit observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.api.SettingService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class ValidatePhoneRepository implements IModel {
    private IRepositoryManager mManager;

    public ValidatePhoneRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    public Observable<BaseBean<Object>> sms(String phone, String pictureCode) {
        return mManager.createRetrofitService(LogInService.class).sms(phone);
    }

    /**
     * Routes the body to SettingService.passwords; the caller must build it in that endpoint's
     * expected form.
     */
    public Observable<BaseBean<Object>> setProperty(RequestBody requestBody) {
        return mManager.createRetrofitService(SettingService.class).passwords(requestBody);
    }

    public Observable<BaseBean<Object>> phone(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(LogInService.class).phone(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
