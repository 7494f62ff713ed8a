/*
 * Reads profile details and requests an avatar change, both through MainService obtained from the
 * repository manager, and returns each Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PersonalDetails;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PersonalDetailsRepository implements IModel {

    private IRepositoryManager mManager;

    public PersonalDetailsRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 个人信息
     */

    public Observable<BaseJson<PersonalDetails>> detailInfo() {
        // Neither method here takes arguments. Each passes a constant to the service, so the
        // request carries nothing chosen by the caller.
        return mManager.createRetrofitService(MainService.class).detailInfo("");
    }

    /**
     * 更改头像
     */

    public Observable<BaseJson<PersonalDetails>> updateAvator() {
        return mManager.createRetrofitService(MainService.class).updateAvator("");
    }
}
