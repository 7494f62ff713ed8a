/*
 * Supplies two network calls for a presenter. Each call obtains the PrettynumService proxy from
 * the injected repository manager and returns its Observable unchanged, with no local caching or
 * transformation.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.PrettynumService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PrettynumDetaliBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PrettynumAuditRepository implements IModel {
    /**
     * Set by the constructor and used by every request method to look up its service, so it must
     * be non-null before any call.
     */
    private IRepositoryManager mManager;

    public PrettynumAuditRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseJson<PrettynumDetaliBean>> smNum(String userSmNum) {
        return mManager.createRetrofitService(PrettynumService.class).smNum(userSmNum);
    }

    public Observable<BaseJson<ServiceBean>> commonData(String key) {
        return mManager.createRetrofitService(PrettynumService.class).commonData(key);
    }
}
