package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.ActiveListBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.FansBean;
import com.bf.shanmi.mvp.model.entity.FollowBean;
import com.bf.shanmi.mvp.model.entity.SearchHotWordBean;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 通用 接口
 */
public interface CommonService {

    /**
     * 搜索框热词
     *
     * @return
     */
    @POST("/api/v1/video/hot")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<SearchHotWordBean>>> searchHotWords();

    /**
     * 搜索分类
     *
     * @return
     */
    @POST("/api/common/v1/commensearch")
    Observable<BaseJson<SearchKindBean>> commensearch();

    /**
     * 上传文件
     *
     * @return
     */
    @POST("/aliyun/oss/upload")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<UploadBean>> upload(@Body RequestBody uploads);


    /**
     * 上传文件
     *
     * @return
     */
    @POST("/aliyun/oss/upload")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<UploadBean>> uploadNew(@Body RequestBody uploads);

    /**
     * 批量上传
     *
     * @return
     */
    @POST("/aliyun/oss/batch/upload")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<String>>> upLoadMorePics(@Body MultipartBody uploads);

    /**
     * 上传图片 到value,上传视频到values
     *
     * @param param
     * @return
     */
    @Multipart
    @POST("/api/common/upload")
    Observable<BaseJson<UploadBean>> uploads(@PartMap Map<String, RequestBody> param);

    /**
     * 已关注列表
     *
     * @param linkId
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/attentionListNew")
    Observable<BaseJson<FollowBean>> attentionList(@Field("linkId") String linkId,
                                                   @Field("page") String page,
                                                   @Field("rows") String rows);

    /**
     * 粉丝列表
     *
     * @param linkId
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v2/fans")
    Observable<BaseJson<List<FansBean>>> fansNew(@Field("linkId") String linkId,
                                                 @Field("page") String page,
                                                 @Field("rows") String rows);

    /**
     * 活动列表
     *
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/api/activity/v1/activityList")
    Observable<BaseJson<List<ActiveListBean>>> activityList(@Field("page") String page,
                                                             @Field("rows") String rows);

}
