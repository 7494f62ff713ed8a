/*
 * Single Retrofit endpoint that posts a caller-built RequestBody to the sunPresent path; the
 * result is an untyped BaseBean<Object>, and nothing is sent until subscription.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GiveSunshineService {

    /**
     * @des 赠送阳光
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/sunPresent")
    Observable<BaseBean<Object>> giveSunshine(@Body RequestBody data);

}
