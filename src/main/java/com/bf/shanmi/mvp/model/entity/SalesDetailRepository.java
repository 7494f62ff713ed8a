/*
 * Model layer that passes request bodies to two SalesDetailService calls through the repository
 * manager. It returns their Observables, each wrapping a SalesDetailBean list, unchanged.
 */
package com.bf.shanmi.mvp.model.entity;

import com.bf.shanmi.mvp.model.api.SalesDetailService;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SalesDetailRepository implements IModel {

    private IRepositoryManager mManager;

    public SalesDetailRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * Empty because the only state is the manager reference, which this class does not own.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 获取销售详情
     */
    public Observable<BaseBean<List<SalesDetailBean>>> getSalesDetail(RequestBody body) {
        return mManager.createRetrofitService(SalesDetailService.class).getSalesDetail(body);
    }

    /**
     * Same parameter and return type as getSalesDetail, but routed to the service's second method.
     */
    public Observable<BaseBean<List<SalesDetailBean>>> getSalesDetail2(RequestBody body) {
        return mManager.createRetrofitService(SalesDetailService.class).getSalesDetail2(body);
    }
}
