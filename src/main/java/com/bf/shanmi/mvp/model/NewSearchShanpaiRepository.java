/*
 * Runs a search through MainService.searchShanpai with a caller-built request body and returns the
 * service Observable unchanged. The repository manager reference is the only state, and onDestroy
 * releases nothing.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class NewSearchShanpaiRepository implements IModel {

    private IRepositoryManager mManager;

    public NewSearchShanpaiRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 搜索闪拍
     */
    public Observable<BaseBean<SearchShanpaiBean>> search(RequestBody body) {
        return mManager.createRetrofitService(MainService.class).searchShanpai(body);
    }
}
