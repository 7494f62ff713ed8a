/*
 * Declares the video feed, upload, comment, favorite and withdrawal endpoints as a Retrofit
 * service whose methods each emit the parsed HttpResponse through an RxJava Observable. Every
 * method here POSTs form-encoded @Field pairs. The feed queries queryVideoList, findCityList and
 * queryVideoByVideoCategories, as well as getSignature, return one object in the first type
 * argument. The comment, type and favorite lists put their item type in the second argument.
 * queryVideoByUserId instead returns a List<VideoInfo> directly in the first argument.
 */
package com.bf.shanmi.http

import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.CollectionVideoInfo
import com.bf.shanmi.entity.Comment
import com.bf.shanmi.entity.Signature
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.VideoInfo
import com.bf.shanmi.entity.VideoList
import com.bf.shanmi.entity.VideoType

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoApi {
    /**
     * 首页视频列表
     */
    @FormUrlEncoded
    @POST("app/queryList")
    fun queryVideoList(
        @Field("pageNum") page: Int,
        @Field("city") city: String,
        @Field("userId") userId: Int? = Constants.user?.userId
    ): Observable<HttpResponse<VideoList, Any>>

    /**
     * 获取签名
     */
    @FormUrlEncoded
    @POST("app/getSignature")
    fun getSignature(@Field("userId") userId: Int?): Observable<HttpResponse<Signature, Any>>

    /**
     * 保存视频
     */
    @FormUrlEncoded
    @POST("app/addVideo")
    fun addVideo(
        @Field("userId") userId: Int?,
        @Field("videoTitle") videoTitle: String,
        @Field("city") city: String?,
        @Field("keyWord") keyWord: String,
        @Field("videoType") videoType: Int,
        @Field("videoState") videoState: Int,
        @Field("videoUrl") videoId: String?,
        @Field("videoImageUrl") coverURL: String?,
        @Field("canSee") canSee: String,
        @Field("videoType1") openState: Int,
        @Field("videoClassIfication") any: String
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 定位搜索
     */
    @FormUrlEncoded
    @POST("app/findCityList")
    fun findCityList(
        @Field("pageNum") page: Int,
        @Field("city") city: String,
        @Field("userId") userId: Int? = Constants.user?.userId
    ): Observable<HttpResponse<VideoList, Any>>

    /**
     * 获取用户所有发出的视频
     */
    @FormUrlEncoded
    @POST("app/queryVideoByUserId")
    fun queryVideoByUserId(
        @Field("userId") userId: Int?,
        @Field("pageNum") pageNum: Int
    ): Observable<HttpResponse<List<VideoInfo>, Any>>

    /**
     * 查询视频评论
     */
    @FormUrlEncoded
    @POST("app/queryComments")
    fun queryComments(
        @Field("userId") userId: Int?,
        @Field("videoId") id: Int?,
        @Field("pageNum") page: Int
    ): Observable<HttpResponse<Any, Comment>>

    /**
     * 添加视频评论
     */
    @FormUrlEncoded
    @POST("app/addComments")
    fun addComments(
        @Field("videoId") videoId: Int?,
        @Field("videoComment") videoComment: String,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 视频点赞
     */
    @FormUrlEncoded
    @POST("app/videoLikeCount")
    fun videoLikeCount(
        @Field("videoId") id: Int?,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("app/share")
    fun share(
        @Field("shareVideoId") id: Int?,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 视频分类
     */
    @FormUrlEncoded
    @POST("app/queryVideoType")
    fun queryVideoType(
        @Field("pageNum") page: Int
    ): Observable<HttpResponse<Any, VideoType>>

    /**
     * 视频分类列表数据
     */
    @FormUrlEncoded
    @POST("app/queryVideoByVideoCategories")
    fun queryVideoByVideoCategories(
        @Field("pageNum") page: Int,
        @Field("videoCategories") videoCategories: Int?
    ): Observable<HttpResponse<VideoList, Any>>

    /**
     * 添加视频收藏
     */
    @FormUrlEncoded
    @POST("app/addCollectionVideo")
    fun addCollectionVideo(
        @Field("videoId") id: Int?,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 修改视频收藏状态
     */
    @FormUrlEncoded
    @POST("app/updateCollectionVideo")
    fun updateCollectionVideo(
        @Field("userId") userId: Int?,
        @Field("videoId") id: Int?
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 查询视频收藏
     */
    @FormUrlEncoded
    @POST("app/queryCollectionVideo")
    fun queryCollectionVideo(
        @Field("userId") userId: Int?,
        @Field("pageNum") page: Int
    ): Observable<HttpResponse<Any, CollectionVideoInfo>>

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("app/withdraw")
    fun withdraw(
        @Field("userId") userId: Int?,
        @Field("sunshine") sunshine: String,
        @Field("payeeType") payeeType: String,
        @Field("payeeAccount") payeeAccount: String,
        @Field("payeeName") payeeName: String
    ): Observable<HttpResponse<Any, Any>>
}
