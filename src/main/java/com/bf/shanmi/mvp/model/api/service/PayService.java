/*
 * Declares Retrofit calls for paid features: publish lock status, gift chat and per-video unlock,
 * each tagged with the Domain-Name: swagger header and wrapped in BaseBean. getUnlockInfo reads
 * the /pre/ details for a videoId, while unlockVideo hits the same id without /pre/ and returns a
 * String.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PayService {

    @GET("/api/v1/video/lock/status")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> getPublishLockState();

    /**
     * giftChat and giftChatInfo post caller-built bodies to sibling paths; only the info call
     * parses a typed GiftChatInfoBean.
     */
    @POST("/api/v1/pay/giftChat")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> giftChat(@Body  RequestBody requestBody);

    @POST("/api/v1/pay/giftChat/chatInfo")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<GiftChatInfoBean>> giftChatInfo(@Body  RequestBody requestBody);

    @GET("/api/v1/pay/video/pre/{videoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<VideoUnLockBean>> getUnlockInfo(@Path("videoId") String videoId);

    @GET("/api/v1/pay/video/{videoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<String>> unlockVideo(@Path("videoId") String videoId);
}
