/*
 * Backs the user's own reservations screen with two LiveService calls: the list of reservations
 * the user started, and the front info entity for the profile column. Both return the Retrofit
 * Observable unchanged and share only the injected manager, so neither depends on the other having
 * run.
 */
package com.bf.shanmi.live.model;

import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveReservationListEntity;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class SuperLiveListMineRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLiveListMineRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 我发起的预约
     */
    public Observable<BaseBean<LiveReservationListEntity>> queryMyStarted(@Body RequestBody body) {
        // The caller builds and encodes the request body; nothing here adds fields to it.
        return mManager.createRetrofitService(LiveService.class).queryMyStarted(body);
    }

    /**
     * 个人信息栏目
     *
     * @return
     */
    public Observable<BaseBean<LiveFrontInfoEntity>> queryStartLiveInfo() {
        // Takes no arguments and hits the same endpoint that SuperLiveListRepository and
        // SuperLiveSquareListRepository use.
        return mManager.createRetrofitService(LiveService.class).queryStartLiveInfo();
    }

}
