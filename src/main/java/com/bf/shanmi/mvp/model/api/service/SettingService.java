/*
 * Declares Retrofit calls for user settings, feedback and video download permission. Older calls
 * post form fields or nothing and return BaseJson. Newer ones carry the Domain-Name: swagger
 * header, send a caller-built RequestBody and return BaseBean, using PUT for updates and GET for
 * reads. property reads the setting/property resource, whose update path setProperty writes.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.AllowDownLoadBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.NewSettingBean;
import com.bf.shanmi.mvp.model.entity.SettingBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 约定了网络请求地址，参数，和返回类型
 */
public interface SettingService {

    /**
     * Declared as POST yet has no parameters, so Retrofit posts an empty request and parses the
     * reply as SettingBean.
     */
    @POST("/api/user/getSettings")
    Observable<BaseJson<SettingBean>> getSettings();

    /**
     * All four values go out as strings in one form body; any passed as null is omitted.
     */
    @FormUrlEncoded
    @POST("/api/user/videoChatSunSet")
    Observable<BaseJson<Object>> videoChatSunSet(@Field("commentMoney") String commentMoney, @Field("giftMoney") String giftMoney,
                                                 @Field("isHideDynamic") String isHideDynamic, @Field("isHideRank") String isHideRank);

    /**
     * Updates the phone setting with a PUT carrying the caller's body.
     */
    @PUT("/api/v1/user/setting/phone")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> settingphone(@Body RequestBody param);

    @PUT("/api/v1/user/setting/update/property")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> setProperty(@Body RequestBody param);

    @GET("/api/v1/user/setting/property")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<NewSettingBean>> property();

    @POST("/api/v1/user/center/feedback")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> addAdvice(@Body RequestBody param);

    /**
     * Changes the password via PUT on setting/password; the transaction password has its own calls
     * in RechargeService.
     */
    @PUT("/api/v1/user/setting/password")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> passwords(@Body RequestBody param);


    /**
     * 设置是否允许用户自己下载
     */
    @FormUrlEncoded
    @POST("/api/video/v3/setAllowDowloadState")
    Observable<BaseJson<Object>> setAllowDowloadState(@Field("state") String state);

    /**
     * 视频设置是否允许下载
     */
    @FormUrlEncoded
    @POST("/api/video/v3/getAllowDowloadState")
    Observable<BaseJson<AllowDownLoadBean>> getAllowDowloadState(@Field("linkId") String linkId);
}
