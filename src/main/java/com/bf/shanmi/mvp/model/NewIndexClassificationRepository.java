/*
 * Fetches the section list for a classification screen by getting a CommonService proxy from the
 * repository manager and returning its Observable. onDestroy has nothing to release because the
 * class keeps only the manager reference.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommonService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NewIndexClassificationRepository implements IModel {

    private IRepositoryManager mManager;

    public NewIndexClassificationRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取版块列表
     */
    public Observable<BaseJson<SearchKindBean>> commensearch() {
        return mManager.createRetrofitService(CommonService.class).commensearch();
    }

}
