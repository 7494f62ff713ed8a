/*
 * Declares the HTTP endpoints for publishing, listing, deleting, liking and commenting on short
 * videos as a Retrofit interface, whose implementation comes from Retrofit's create method. Each
 * method returns an RxJava Observable; the request is sent when it is subscribed, and the response
 * body is converted by the configured converter into the BaseBean wrapper with the declared
 * payload type. Most methods take a prebuilt okhttp3 RequestBody, so the caller serialises the
 * body and sets its media type. Three put a videoId into the URL path, and the two without
 * parameters post an empty body. Calls share no state.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.VideoCommentCoverBean;
import com.bf.shanmi.mvp.model.entity.VideoTextCommentBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every method carries the Domain-Name: swagger header and a path beginning with "/", which
 * Retrofit resolves against the host of the base URL and so drops any path segment the base URL
 * has. Deleting a video uses DELETE with the id in the path. The danmu and comment-cover lists are
 * GETs that take only the videoId and no page argument, yet they decode into PageBean lists.
 * Cancelling a like decodes into ResultBoolean while liking decodes into Object, so the two
 * outcomes are read differently. Retrofit URL-encodes path values because no encoded flag is set.
 */
public interface VideoService {

    /**
     * 发布闪拍
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video")
    Observable<BaseBean<Object>> publishShanpai(@Body RequestBody video);

    /**
     * 删除闪拍记录
     */
    @Headers({"Domain-Name: swagger"})
    @DELETE("/api/v1/video/{videoId}")
    Observable<BaseBean<Object>> deleteShanpai(@Path("videoId")String videoId);


    /**
     * 获取我的视频
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/center/video/page")
    Observable<BaseBean<IndexVideoBean>> myShanVideo(@Body RequestBody requestBody);

    /**
     * 获取其他人我的中心视频
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/other/center/video/page")
    Observable<BaseBean<IndexVideoBean>> otherShanVideo(@Body RequestBody requestBody);


    /**
     * 闪拍视频发布标签
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/manuscript/publish")
    Observable<BaseBean<Object>> manuscriptPublish(@Body RequestBody requestBody);

    /**
     * 本地视频保存
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/manuscript")
    Observable<BaseBean<Object>> saveLocalVideo(@Body RequestBody requestBody);

    /**
     * 视频观看上报
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/watch/browseRecord")
    Observable<BaseBean<Object>> setVideoTag(@Body RequestBody requestBody);

    /**
     * 获取用户拍摄时长
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/setting/video/time")
    Observable<BaseBean<String>> getShootTime();

    /**
     * 获取少年可下载标签
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/tag/child")
    Observable<BaseBean<List<Object>>> getTeenVideo();

    /**
     * 点赞视频
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/praise")
    Observable<BaseBean<Object>> praiseVideo(@Body RequestBody requestBody);

    /**
     * 取消点赞视频
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/praise/cancel")
    Observable<BaseBean<ResultBoolean>> praiseCancel(@Body RequestBody requestBody);

    /**
     * 更新当前视频的播放次数
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/playNum")
    Observable<BaseBean<Object>> videoPlayCount(@Body RequestBody requestBody);
    /**
     * 获取我收藏的视频
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/collection/page/list")
    Observable<BaseBean<IndexVideoBean>> collectionList(@Body RequestBody requestBody);

    /**
     * 获取当前视频的弹幕
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/comment/screen/list/{videoId}")
    Observable<BaseBean<PageBean<List<DanmuListBean>>>> videoDanmuList(@Path("videoId") String videoId);

    /**
     * 获取当前视频的评论
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/comment/cover/{videoId}")
    Observable<BaseBean<PageBean<List<VideoCommentCoverBean>>>> videoCommentVideoList(@Path("videoId") String videoId);

    /**
     *文字评论列表
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/list")
    Observable<BaseBean<List<VideoTextCommentBean>>> videoTextCommentList(@Body RequestBody requestBody);

    /**
     *文字评论
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment")
    Observable<BaseBean<String>> videoTextComment(@Body RequestBody requestBody);

    /**
     *回复评论
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/reply")
    Observable<BaseBean<String>> videoTextReply(@Body RequestBody requestBody);

    /**
     * 点赞评论
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/video/praise")
    Observable<BaseBean<Object>> praiseComment(@Body RequestBody requestBody);

    /**
     * 取消点赞评论
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/video/praise/cancel")
    Observable<BaseBean<Object>> cancelPraiseComment(@Body RequestBody requestBody);

    /**
     * 获取关注用户的视频列表
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/attention/attention/list")
    Observable<BaseBean<PageBean<List<BaseVideoBean>>>> getFollowVideo(@Body RequestBody requestBody);
}
