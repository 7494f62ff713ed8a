/*
 * Loads a dynamic feed and sends follow requests, both through MainService with RequestBody
 * objects the caller builds.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.DyanmicBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class DynamicRepository implements IModel {

    private IRepositoryManager mManager;

    public DynamicRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<DyanmicBean>> show(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).show(body);
    }

    /**
     * The public name differs from the service method: this forwards to
     * MainService.attentionSearch, so trace the endpoint there.
     */
    public Observable<BaseBean<Object>> attention(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).attentionSearch(body);
    }
}
