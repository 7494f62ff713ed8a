/*
 * Retrofit declarations for two video-call endpoints, both sent with the same Domain-Name header
 * and returning their result wrapped in BaseBean inside an Observable.
 */
package com.bf.shanmi.rongyun.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.rongyun.mvp.model.AuthenticationBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Instances are built by IRepositoryManager.createRetrofitService, as VideoCallRepository does for
 * each call.
 */
public interface VideoCallService {
    //获取视频通话价格
    @Headers("Domain-Name: swagger")
    @GET("/api/v1/connection/getOtherVideoExpenes/{userId}")
    Observable<BaseBean<AuthenticationBean>> getOtherVideoExpenes(@Path("userId") String userIds);




    //发送消息
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/chat/sendOnLineMsg")
    Observable<BaseBean<Integer>> sendSmsMessage(@Body RequestBody jpushBean);


}
