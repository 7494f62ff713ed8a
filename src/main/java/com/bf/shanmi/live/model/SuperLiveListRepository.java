/*
 * Offers the same two LiveService calls as SuperLiveListMineRepository: the started-reservation
 * list and the start-live info. Each returns the Retrofit Observable without processing, and only
 * the injected manager is held, so the calls are independent of each other.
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

public class SuperLiveListRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLiveListRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 我发起的预约
     */
    public Observable<BaseBean<LiveReservationListEntity>> queryMyStarted(@Body RequestBody body) {
        // The request body is built by the caller and forwarded unchanged.
        return mManager.createRetrofitService(LiveService.class).queryMyStarted(body);
    }

    /**
     * 个人信息栏目
     *
     * @return
     */
    public Observable<BaseBean<LiveFrontInfoEntity>> queryStartLiveInfo() {
        // Returns the front info entity wrapped in BaseBean; checking the wrapper's status is left
        // to the subscriber.
        return mManager.createRetrofitService(LiveService.class).queryStartLiveInfo();
    }

}
