/*
 * Model that fetches the user's unlocked video list by passing a request body to the index service
 * and handing back the resulting observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.IndexService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class LockFragmentRepository implements IModel {
    private IRepositoryManager mManager;


    public LockFragmentRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Passes the caller-built body through unchanged; the response wraps one IndexVideoBean, and
     * no request goes out until the observable is subscribed.
     */
    public Observable<BaseBean<IndexVideoBean>> queryMydeblockedVideos(@Body RequestBody  body) {
        return mManager.createRetrofitService(IndexService.class).queryMydeblockedVideos(body);
    }
}
