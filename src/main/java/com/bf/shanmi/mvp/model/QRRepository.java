/*
 * Supplies two share-related requests, both sent to ShareService through the injected manager and
 * returned as Observables.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.ShareService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class QRRepository implements IModel {
    private IRepositoryManager mManager;

    public QRRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * Forwards the caller-built RequestBody as it is and returns the service Observable without
     * any mapping.
     */
    public Observable<BaseBean<SeckretBean>> getSeckretUrl(RequestBody body) {
        return mManager.createRetrofitService(ShareService.class).getSeckretUrl(body);
    }

    /**
     * Takes no input; the code comes back as a plain String inside BaseBean.
     */
    public Observable<BaseBean<String>> queryMyInviteCode() {
        return mManager.createRetrofitService(ShareService.class).queryMyInviteCode();
    }

    @Override
    public void onDestroy() {

    }
}
