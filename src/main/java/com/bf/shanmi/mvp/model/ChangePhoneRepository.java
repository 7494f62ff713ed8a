/*
 * Model for changing the phone number: the SMS code request goes through LogInService and the
 * change itself through SettingService, both through proxies from the shared manager, and neither
 * call is sent until it is subscribed.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.api.SettingService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * @desc 修改手机号
 */
public class ChangePhoneRepository implements IModel {

    private IRepositoryManager mManager;

    public ChangePhoneRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }


    /**
     * Makes the same LogInService.sms call as BindPhoneRepository.sms, with the phone number as
     * its argument.
     */
    public Observable<BaseBean<Object>> sms(String phone, String type) {

        /**
         * 验证码
         */
        return mManager.createRetrofitService(LogInService.class).sms(phone);
    }

    /**
     * 修改手机号
     */
    public Observable<BaseBean<Object>> settingphone(RequestBody phone){
        /**
         * 修改手机号
         */
        return mManager.createRetrofitService(SettingService.class).settingphone(phone);

    }
}
