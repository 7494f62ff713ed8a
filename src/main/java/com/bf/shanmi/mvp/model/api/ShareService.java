/*
 * Declares the video-sharing endpoints: fetching the user's invite code, collecting and
 * uncollecting a video, requesting an encrypted share link, checking download status, recording a
 * share, and setting a video's pinned or hidden state. Calls keyed by video id put it in the URL
 * path, which Retrofit URL-encodes, while the rest post a caller-built RequestBody.
 */
package com.bf.shanmi.mvp.model.api;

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

    @GET("/api/v1/user/center/queryMyInviteCode")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<String>> queryMyInviteCode();

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/collection")
    Observable<BaseBean<Object>> collect(@Body RequestBody body);

    /**
     * Undoes collect with a DELETE keyed only by the video id, so the caller does not rebuild the
     * body that collect posted.
     */
    @DELETE("/api/v1/video/collection/{videoId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> unCollect(@Path("videoId") String videoId);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/encryption")
    Observable<BaseBean<SeckretBean>> getSeckretUrl(@Body RequestBody body);

    @GET("/api/v1/video/download/status/{videoId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<String>> getDownloadState(@Path("videoId") String videoId);

    @GET("/api/v1/video/share/{videoId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> shareVideo(@Path("videoId") String videoId);

    //更新视频置顶
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/updateVideoTop")
    Observable<BaseBean<Object>> updateVideoTop(@Body RequestBody body);

    //更新视频隐藏
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/updateReleaseStatus")
    Observable<BaseBean<Object>> updateReleaseStatus(@Body RequestBody body);
}
