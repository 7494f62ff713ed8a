/*
 * Thin model layer for the video-call feature. Each method asks the injected repository manager
 * for a Retrofit service and returns that service's Observable unchanged, so the request runs only
 * when a caller subscribes. Two methods go through VideoCallService and two through CommonService.
 * The only state kept is the manager reference.
 */
package com.bf.shanmi.rongyun.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.OnlineStatusBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.rongyun.mvp.model.api.VideoCallService;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class VideoCallRepository implements IModel {
    private IRepositoryManager mManager;

    public VideoCallRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * userIds fills the single {userId} path segment of the price endpoint and is forwarded
     * unchanged.
     */
    public Observable<BaseBean<AuthenticationBean>> getOtherVideoExpenes(String userIds) {
        return mManager.createRetrofitService(VideoCallService.class).getOtherVideoExpenes(userIds);
    }

    public Observable<BaseBean<Integer>> sendSmsMessage(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoCallService.class).sendSmsMessage(requestBody);
    }

    /**
     * Unlike the methods above, this uses CommonService and sends the bean itself rather than a
     * prebuilt RequestBody.
     */
    public Observable<BaseBean<List<TopicMoneyRequestBean>>> tipic_money(TopicMoneyBean topicMoneyBean) {
        return mManager.createRetrofitService(CommonService.class).topic_money(topicMoneyBean);
    }

    public Observable<BaseBean<OnlineStatusBean>> queryOnLineStatus(@Body RequestBody jpushBean) {
        return mManager.createRetrofitService(CommonService.class).queryOnLineStatus(jpushBean);
    }

    /**
     * Nothing to release, because the repository holds only the manager reference and opens no
     * subscriptions of its own.
     */
    @Override
    public void onDestroy() {
    }
}
