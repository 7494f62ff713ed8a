/*
 * Declares the account-settings endpoints: phone, password and property updates, feedback,
 * private-message video charges, the fan-push read flag and reading back the stored settings.
 * Updates use PUT or POST with either a caller-built RequestBody or a value placed in the URL
 * path, which Retrofit URL-encodes. Reads use GET with no body. Only userVideoExpenes,
 * getOtherVideoExpenes and property return typed payloads, while the others return an untyped
 * result inside BaseBean.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.LockVideoExpenseBean;
import com.bf.shanmi.mvp.model.entity.NewSettingBean;
import com.bf.shanmi.rongyun.mvp.model.AuthenticationBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 设置
 */
public interface SettingService {

    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/setting/phone")
    Observable<BaseBean<Object>> settingphone(@Body RequestBody body);

    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/setting/password")
    Observable<BaseBean<Object>> passwords(@Body RequestBody body);

    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/setting/update/property")
    Observable<BaseBean<Object>> setProperty(@Body RequestBody body);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/center/feedback")
    Observable<BaseBean<Object>> addAdvice(@Body RequestBody body);

    //私信收费
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/connection/userVideoExpenes/{expeneses}")
    Observable<BaseBean<Integer>> userVideoExpenes(@Path("expeneses") String expeneses);

    //私信收费 -别人 视频 支持
    @GET("/api/v1/connection/getOtherVideoExpenes/{userId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<AuthenticationBean>> getOtherVideoExpenes(@Path("userId") String userId);

    /**
     * Unlike its neighbours, this endpoint takes a LockVideoExpenseBean object rather than a
     * RequestBody, so the converter registered on the Retrofit instance serializes it instead of
     * the caller building the body.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/setting/update/lockVideoExpense")
    Observable<BaseBean<Object>> lockVideoExpense(@Body LockVideoExpenseBean expeneses);
    //是否关注粉丝来信自动已读
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/attention/updateIsFansPush/{type}")
    Observable<BaseBean<Object>> setPushProperty(@Path("type") String type);
    //获取后台设置
    @GET("/api/v1/user/setting/property")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<NewSettingBean>> property();
}
