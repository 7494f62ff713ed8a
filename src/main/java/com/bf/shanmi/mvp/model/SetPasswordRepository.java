/*
 * Sends a password change through LogInService and returns the server's untyped BaseJson reply as
 * an Observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.LogInService;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SetPasswordRepository implements IModel {

    private IRepositoryManager mManager;

    public SetPasswordRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseJson<Object>> modifyPwd(String pwd , String type) {

        // No hashing or validation happens here; both strings reach the service exactly as the
        // caller passed them.
        return mManager.createRetrofitService(LogInService.class).modifyPwd(pwd,type);
    }


    @Override
    public void onDestroy() {

    }
}
