/*
 * Fetches the list of reservations the current user joined by forwarding a caller-built
 * RequestBody to LiveService and returning the Observable untouched.
 */
package com.bf.shanmi.live.model;

import com.bf.shanmi.live.entity.LiveReservationListEntity;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class SuperLiveListJoinRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLiveListJoinRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 我参与的预约
     */
    public Observable<BaseBean<LiveReservationListEntity>> queryMyJoinList(@Body RequestBody body) {
        // The body is passed through as is, so any query fields must already be encoded in it by
        // the caller.
        return mManager.createRetrofitService(LiveService.class).queryMyJoinList(body);
    }

}
