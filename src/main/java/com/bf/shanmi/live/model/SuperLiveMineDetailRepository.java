/*
 * Serves the detail view of a reservation the user created: its detail, the page of users who
 * subscribed to it, and the call that starts the reserved live. Each method fetches the
 * LiveService Retrofit interface from the shared manager and hands back its Observable.
 * Subscription, threading and error handling are left to the caller.
 */
package com.bf.shanmi.live.model;

import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationViewersEntity;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SuperLiveMineDetailRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLiveMineDetailRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 预约详情
     *
     * @param subId
     * @return
     */
    public Observable<BaseBean<LiveReservationDetailEntity>> subscribeDetail(String subId) {
        return mManager.createRetrofitService(LiveService.class).subscribeDetail(subId);
    }

    /**
     * Returns one PageBean page of subscribed viewers; which page comes back depends on what the
     * caller encoded into the body.
     */
    public Observable<BaseBean<PageBean<LiveReservationViewersEntity>>> querySubscribeUserList(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).querySubscribeUserList(body);
    }

    /**
     * Starts the reserved live and yields a LiveStartEntity, the same entity type that
     * SuperLivePushRepository.startLive returns.
     */
    public Observable<BaseBean<LiveStartEntity>> startSubLive(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).startSubLive(body);
    }

}
