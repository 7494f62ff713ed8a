/*
 * Fetches a page of integral list entries. queryIntegralList gets HttpServer through the injected
 * IRepositoryManager and returns its Observable of a PageBean of IntegralListEntity, with the
 * paging values carried in the caller's body.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IntegralListEntity;
import com.bf.shanmi.mvp.model.entity.PageBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class IntegralListRepository implements IModel {
    private IRepositoryManager mManager;

    public IntegralListRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    /**
     * Holds no state besides the manager, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<PageBean<List<IntegralListEntity>>>> queryIntegralList( RequestBody body) {
        return mManager.createRetrofitService(HttpServer.class).queryIntegralList(body);

    }
}
