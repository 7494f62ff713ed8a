/*
 * Declares header-tagged Retrofit calls for video collection, sharing, download status and
 * fetching an encrypted link. Collecting posts a caller-built body, while uncollecting sends a
 * DELETE with the videoId in the path. The two sides of the toggle therefore take different
 * inputs.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ShareService {

    @Headers("Domain-Name: swagger")
    @DELETE("/api/v1/video/collection/{videoId}")
    Observable<BaseBean<Object>> unCollect(@Path("videoId") String videoId);

    @Headers("Domain-Name: swagger")
    @POST("/api/v1/video/collection")
    Observable<BaseBean<Object>> collect(@Body RequestBody requestBody);

    @GET("/api/v1/video/share/{videoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> shareVideo(@Path("videoId") String videoId);

    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/encryption")
    Observable<BaseBean<SeckretBean>> getSeckretUrl(@Body RequestBody requestBody);


    /**
     * The download state comes back as a plain String inside BaseBean, which the caller must
     * interpret.
     */
    @GET("/api/v1/video/download/status/{videoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<String>> getDownloadState(@Path("videoId") String videoId);
}
