/*
 * Declares the paid-content endpoints: fetching a video's unlock details, unlocking a video,
 * sending and reading gift chats, and reading the publish-lock switch. The unlock calls put the
 * video id in the URL path, and the comments require that id rather than the primary key.
 * unlockVideo returns the video address as a String. unlockVideoNew also puts a category in the
 * path and returns a ResUnlockVideoBean.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.PublishLockStateBean;
import com.bf.shanmi.mvp.model.entity.ResUnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.VideoUnLockBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * getUnlockInfoNew and getUnlockInfo build identical GET requests to the same path and parse the
 * same type. Only the Java parameter name differs.
 */
public interface PayService {

    /**
     * 获取视频解锁信息
     * @return 解锁信息
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/pay/video/pre/{videoId}")
    Observable<BaseBean<VideoUnLockBean>> getUnlockInfoNew(@Path("videoId") String videoId);
    /**
     * 获取视频解锁信息
     * @return 解锁信息
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/pay/video/pre/{videoId}")
    Observable<BaseBean<VideoUnLockBean>> getUnlockInfo(@Path("videoId") String id);


    /**
     * 视频解锁
     * url id需要传视频id非主键id
     * @return 视频地址
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/pay/video/{videoId}")
    Observable<BaseBean<String>> unlockVideo(@Path("videoId") String id);

    /**
     * 视频解锁
     * @param id dynamicId需要传视频id非主键id
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/pay/unlockPaySun/{dynamicId}/{category}")
    Observable<BaseBean<ResUnlockVideoBean>> unlockVideoNew(@Path("dynamicId") String id,@Path("category") String category);

    /**
     * 礼物聊天
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/pay/giftChat")
    Observable<BaseBean<Object>> giftChat(@Body RequestBody body);

    /**
     * This method posts the caller's body and reads back a GiftChatInfoBean, the read that pairs
     * with the giftChat send above.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/pay/giftChat/chatInfo")
    Observable<BaseBean<GiftChatInfoBean>> giftChatInfo(@Body RequestBody body);


    /**
     * 查询发布视频解锁开关状态
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/video/lock/status")
    Observable<BaseBean<PublishLockStateBean>> getPublishLockState();
}
