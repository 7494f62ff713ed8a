/*
 * Wraps the single giveSunshine request. The method gets GiveSunshineService from the injected
 * IRepositoryManager and returns the Observable for the caller to subscribe to. The caller's
 * RequestBody fully defines the request contents.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.GiveSunshineService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * ================================================
 * Model 层统一模板
 *
 */
public class GiveSunShineRepository implements IModel {
    private IRepositoryManager mManager;

    public GiveSunShineRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }
    public Observable<BaseBean<Object>> giveSunshine(RequestBody body) {
        return mManager.createRetrofitService(GiveSunshineService.class).giveSunshine(body);
    }
}
