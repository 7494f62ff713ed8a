/*
 * Model for changing the password: the presenter builds the RequestBody, and passwords forwards it
 * unchanged to SettingService and returns the Observable without subscribing, so no request is
 * sent and no validation happens here.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.SettingService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * @desc 修改密码
*/
public class ChangePasswordRepository implements IModel {

    private IRepositoryManager mManager;

    public ChangePasswordRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }


    public Observable<BaseBean<Object>> passwords(RequestBody passwordsParam) {

        /**
         * 修改密码
         */
        return mManager.createRetrofitService(SettingService.class).passwords(passwordsParam);
    }
}
