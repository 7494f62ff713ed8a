/*
 * Retrofit definitions for the home video feeds, locked-video lists, personal-center data, view
 * recording and shoot-time lookup. The video feeds exist in two forms. One is a form-encoded POST
 * that takes page, rows and filter values as separate strings and decodes into
 * BaseJson<List<VideoBean>>. The other takes a JSON RequestBody with the swagger header and
 * decodes into BaseBean<IndexVideoBean>. The interface keeps no paging state, so each request must
 * carry its own page and rows, either as fields or inside the body.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.IndexSlideBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.ShootTimeBean;
import com.bf.shanmi.mvp.model.entity.VideoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IndexService {
    /*首页发现视频 新*/
    @FormUrlEncoded
    @POST("/api/video/v3/queryShanPaiVideo")
    Observable<BaseJson<List<VideoBean>>> queryVideoList(@Field("page") String page,
                                                         @Field("rows") String rows,
                                                         @Field("userId") String userId,
                                                         @Field("machine") String  machine,
                                                         @Field("typeKw") String typeKw,
                                                         @Field("type") String type,
                                                         @Field("keyword") String keyword,
                                                         @Field("lgt") String lgt,
                                                         @Field("lat") String lat,
                                                         @Field("opType") String opType);
    /*首页发现视频 新  返回jpgm视频*/
    @FormUrlEncoded
    @POST("/api/video/v3/queryLockVideo")
    Observable<BaseJson<List<VideoBean>>> queryLockVideo(@Field("page") String page,
                                                         @Field("rows") String rows,
                                                         @Field("userId") String userId,
                                                         @Field("machine") String  machine,
                                                         @Field("typeKw") String typeKw,
                                                         @Field("type") String type,
                                                         @Field("keyword") String keyword,
                                                         @Field("lgt") String lgt,
                                                         @Field("lat") String lat,
                                                         @Field("opType") String opType);

    /*
    个人中心封面和个人信息首页*/
    @POST("/api/user/personalCenter")
    Observable<BaseJson<IndexSlideBean>> personalCenter();

    /*
   获取我的jpgm主页*/
    @FormUrlEncoded
    @POST("/api/video/v3/queryMydeblockedVideos")
    Observable<BaseJson<List<VideoBean>>> queryMydeblockedVideos(@Field("page") String page,
                                                                 @Field("rows") String rows);

    /*获取首页瞬爱视频*/
    @FormUrlEncoded
    @POST("/video/v1/indexInfoVideo")
    Observable<BaseJson<List<VideoBean>>> indexInfoVideo(  @Field("userId") String userId,
                                                           @Field("linkId") String linkId,
                                                           @Field("opType") String opType,/*上拉1下拉2*/
                                                           @Field("page") String page,
                                                           @Field("rows") String rows);
    /**
     * 首页关注列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v2/indexAttentionList")
    Observable<BaseJson<List<VideoBean>>> indexAttentionList(@Field("page") String page,
                                                             @Field("rows") String rows);

    /**
     * 增加视频播放次数 看视频记录（探秘专用）
     * @return
     */
    @FormUrlEncoded
    @POST("/video/v1/watchVideo")
    Observable<BaseJson<Object>> watchVideo(@Field("userId") String userId, @Field("linkId") String linkId);



    /*首页发现视频 新*/
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/recommend/page/list")
    Observable<BaseBean<IndexVideoBean>> queryVideoList(@Body RequestBody json);
    /*首页发现视频 新  返回jpgm视频*/
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/lock/page/list")
    Observable<BaseBean<IndexVideoBean>> queryLockVideo(@Body RequestBody json);
    /*
   获取我的jpgm主页*/
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/self/lock")
    Observable<BaseBean<IndexVideoBean>> queryMydeblockedVideos(@Body RequestBody json);

    /**
     * 获取主播拍片时间
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/videoTime")
    Observable<BaseJson<ShootTimeBean>> videoTime(@Field("")String shootTimeBean);

}
