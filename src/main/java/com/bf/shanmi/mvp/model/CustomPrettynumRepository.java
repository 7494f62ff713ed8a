/*
 * Submits an application for a chosen pretty number by passing the number, name and link unchanged
 * to PrettynumService. Nothing is validated here, so empty or null fields reach the service as
 * given, and the caller must subscribe.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.PrettynumService;
import com.bf.shanmi.mvp.model.entity.ApplyPrettynumBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CustomPrettynumRepository implements IModel {

    private IRepositoryManager mManager;

    public CustomPrettynumRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseJson<ApplyPrettynumBean>> smNumApply(String prettyNum, String name, String link) {


        return mManager.createRetrofitService(PrettynumService.class).smNumApply(prettyNum, name, link);
    }
}
