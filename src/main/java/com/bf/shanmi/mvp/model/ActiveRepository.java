/*
 * Fetches the activity list by asking the injected repository manager for a CommonService and
 * returning its Observable unchanged, with no caching or mapping in between.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommonService;
import com.bf.shanmi.mvp.model.entity.ActiveListBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class ActiveRepository implements IModel {

    private IRepositoryManager mManager;

    public ActiveRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }
    public Observable<BaseJson<List<ActiveListBean>>> activityList(String type, String page){
        return mManager.createRetrofitService(CommonService.class).activityList(type,page);
    }

    /**
     * Left empty because the only state is the injected manager, which this class does not own.
     */
    @Override
    public void onDestroy() {

    }
}
