/*
 * Submits a video report by forwarding reportId and ext unchanged to MainService.videoReport and
 * returning the unsubscribed Observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class InformRepository implements IModel {

    private IRepositoryManager mManager;

    public InformRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * ext is sent as given, so null or empty values reach the service untouched.
     */
    public Observable<BaseJson<Object>> videoReport(String reportId, String ext) {


        return mManager.createRetrofitService(MainService.class).videoReport(reportId, ext);
    }
}
