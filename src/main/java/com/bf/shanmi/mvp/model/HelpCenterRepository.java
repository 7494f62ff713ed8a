/*
 * Loads help-center entries from LogInService and a keyed common-data item from PrettynumService,
 * each through a service fetched from the manager on every call.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.LogInService;
import com.bf.shanmi.mvp.model.api.service.PrettynumService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.HelpCenterBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class HelpCenterRepository implements IModel {

    private IRepositoryManager mManager;

    public HelpCenterRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseJson<List<HelpCenterBean>>> helpCenter(String system, String userId) {


        return mManager.createRetrofitService(LogInService.class).helpCenter(system, userId);
    }

    /**
     * key is passed through unchanged, and the response is always read as a ServiceBean whatever
     * key is sent.
     */
    public Observable<BaseJson<ServiceBean>> commonData(String key) {
        return mManager.createRetrofitService(PrettynumService.class).commonData(key);
    }
}
