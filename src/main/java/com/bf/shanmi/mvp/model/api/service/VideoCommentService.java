/*
 * Declares header-tagged Retrofit calls for video comments and an upload token. Listing, sending
 * and reply calls each post a caller-built RequestBody, so paging and filter fields are the
 * caller's job. getVideoCommentSun is a GET keyed by the userId in the path.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.HuaUploadBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentListBean;
import com.bf.shanmi.mvp.model.entity.VideoCommentSunBean;
import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VideoCommentService {



    @Headers("Domain-Name: swagger")
    @POST("/api/v1/comment/videos")
    Observable<BaseBean<List<VideoCommentListBean>>> getVideoCommentList(@Body RequestBody requestBody);


    @Headers("Domain-Name: swagger")
    @POST("/api/v1/comment/videoComment")
    Observable<BaseBean<Object>> sendVideoComment(@Body RequestBody requestBody);


    @GET("/api/v1/comment/video/sun/{userId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<VideoCommentSunBean>> getVideoCommentSun(@Path("userId")String userId);


    /**
     * Replies come back paged: BaseBean wraps a PageBean parameterised with a list of the reply
     * bean nested in VideoTextCommentBean, unlike the flat list from getVideoCommentList.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/comment/reply/list")
    Observable<BaseBean<PageBean<List<VideoTextCommentBean.ReplyListBean>>>>  replyList(@Body RequestBody requestBody);



    /**
     * 获取上传视频的token
     */
    @GET("/huawei/obs/policy")
    @Headers("Domain-Name: swagger")
    io.reactivex.Observable<BaseBean<HuaUploadBean>> videoGetToken();

}
