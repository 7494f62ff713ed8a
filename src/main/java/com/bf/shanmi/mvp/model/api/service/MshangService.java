package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MsDetailBean;
import com.bf.shanmi.mvp.model.entity.MsVideoBean;
import com.bf.shanmi.mvp.model.entity.PublishMshangBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * These are the reward endpoints. Every field is a String, including coordinates, amounts, counts
 * and endTime, so their format is up to the caller. A null argument is omitted from the form
 * rather than sent empty. Wire names come from the annotations, so editMs sends arrType as typeArr
 * and miId as msId. publishMs takes fifteen positional Strings, so swapping two compiles and sends
 * each under the other's name. videoManage repeats the path and fields of MainService.videoManage.
 * The miAwardDetail paths start with /video rather than /api/video.
 */
public interface MshangService {
    /**
     * 发布悬赏
     * @param province    省
     * @param city        市
     * @param lgt         经度
     * @param lat         纬度
     * @param rangeType   1小于15KM 2大于15KM 3全国
     * @param permType    1所有人 2目标人群
     * @param typeArr     类型
     * @param title       标题
     * @param content     描述
     * @param userNum     人数
     * @param userMoney   每人金额
     * @param endTime     结束时间
     * @param fileId      oss 视频文件ID
     * @param playUrl     视频播放url
     * @param cover       视频预览url
     * @return
     */
    @POST("/api/video/v1/publishMs")
    @FormUrlEncoded
    Observable<BaseJson<PublishMshangBean>> publishMs(@Field("province") String province, @Field("city") String city, @Field("lgt") String lgt,
                                                      @Field("lat") String lat, @Field("rangeType") String rangeType, @Field("permType") String permType,
                                                      @Field("typeArr") String typeArr, @Field("title") String title,
                                                      @Field("content") String content, @Field("userNum") String userNum, @Field("userMoney") String userMoney,
                                                      @Field("endTime") String endTime,
                                                      @Field("fileId") String fileId,@Field("playUrl") String playUrl,
                                                      @Field("cover") String cover);


    /**
     * 悬赏详情
     * @param userId    用户id
     * @param linkId    悬赏id
     * @return
     */
    @POST("/video/v1/miAwardDetail")
    @FormUrlEncoded
    Observable<BaseJson<MsDetailBean>> miAwardDetail(@Field("userId") String userId, @Field("linkId") String linkId);


    /**
     * 详情页获取视频列表
     * @param userId    用户id
     * @param linkId    悬赏id
     * @param page      页数
     * @param rows      每页条数
     * @return
     */
    @POST("/video/v1/miAwardDetailVideo")
    @FormUrlEncoded
    Observable<BaseJson<List<MsVideoBean>>> miAwardDetailVideo(@Field("userId") String userId, @Field("linkId") String linkId,@Field("page")String page, @Field("rows")String rows);


    /**
     *  审核
     * @param misId                 悬赏ids
     * @param videoId               视频ids
     * @param opType                审核状态
     * @return
     */
    @POST("/api/video/v1/misAudit")
    @FormUrlEncoded
    Observable<BaseJson<Object>> misAudit(@Field("misId") String misId,@Field("videoId") String videoId, @Field("opType") String opType);


    /**
     * 视频管理
     * @param videoId                   视频id
     * @param opType                    操作类型
     * @return
     */
    @POST("/api/video/v1/videoManage")
    @FormUrlEncoded
    Observable<BaseJson<Object>> videoManage(@Field("videoId") String videoId, @Field("opType") String opType);


    /**
     *  修改悬赏
     * @param rangeType
     * @param permType
     * @param arrType
     * @param title
     * @param content
     * @param endTime
     * @param miId
     * @return
     */
    @POST("/api/video/v1/editMs")
    @FormUrlEncoded
    Observable<BaseJson<Object>> editMs(@Field("rangeType") String rangeType, @Field("permType") String permType, @Field("typeArr") String arrType,@Field("title") String title, @Field("content") String content,@Field("endTime") String endTime,@Field("msId") String miId);

}
