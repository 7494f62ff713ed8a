/*
 * Declares the Retrofit endpoints for video features: comments and bullet-comment lists, likes,
 * collections, play counts, personal and other-user video feeds, publishing and drafts, red
 * packets attached to videos, and fan-push counts. Retrofit builds the implementation at runtime,
 * so each method only describes a request: its annotation gives the verb and path, @Path fills a
 * placeholder in that path, and @Body supplies the payload. Every call yields an RxJava Observable
 * of BaseBean wrapping a typed payload. Under Retrofit's RxJava adapter, the request runs only
 * when the Observable is subscribed, and again for each new subscription. The interface holds no
 * state and needs no call order.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.TrendsSelectBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.DanmuListBean;
import com.bf.shanmi.mvp.model.entity.HeatBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.ReleaseFansPushBean;
import com.bf.shanmi.mvp.model.entity.RequestHandsomeBean;
import com.bf.shanmi.mvp.model.entity.ResponseCollectBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.ShootTimeEntity;
import com.bf.shanmi.mvp.model.entity.SixHomeBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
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

public interface VideoService {

    /**
     * 获取视频评论
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/comment/cover/{videoId}")
    Observable<BaseBean<PageBean<List<VideoCommentCoverBean>>>> videoCommentVideoList(@Path("videoId") String id);

    /**
     * 点赞视频
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/praise")
    Observable<BaseBean<Object>> praiseVideo(@Body RequestBody body);


    /**
     * 取消点赞视频
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/praise/cancel")
    Observable<BaseBean<ResultBoolean>> praiseCancel(@Body RequestBody body);

    /**
     * 点赞视频评论
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/video/praise")
    Observable<BaseBean<Object>> praiseComment(@Body RequestBody body);

    /**
     * 取消点赞视频评论
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/video/praise/cancel")
    Observable<BaseBean<Object>> cancelPraiseComment(@Body RequestBody body);

    /**
     * 文字评论视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment")
    Observable<BaseBean<String>> videoTextComment(@Body RequestBody requestBody);

    /**
     * 发表评论回复
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/reply")
    Observable<BaseBean<String>> videoTextReply(@Body RequestBody requestBody);

    /**
     * 评论列表
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/comment/list")
    Observable<BaseBean<List<VideoTextCommentBean>>> videoTextCommentList(@Body RequestBody requestBody);

    /**
     * 查询视频弹幕
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/comment/screen/list/{videoId}")
    Observable<BaseBean<PageBean<List<DanmuListBean>>>> videoDanmuList(@Path("videoId") String id);

    /**
     * 取消收藏 收藏视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/cancel/collection")
    Observable<BaseBean<Object>> cancelCollection(@Body ResponseCollectBean requestBody);

    /**
     * 收藏过的视频列表
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/collection/page/list")
    Observable<BaseBean<IndexVideoBean>> collectionList(@Body RequestBody requestBody);

    /**
     * 视频播放量
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/playNum")
    Observable<BaseBean<Object>> videoPlayCount(@Body RequestBody requestBody);

    /**
     * 取消全部付款
     *
     * @param receiptInfos
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/cancel/unlockVideo")
    Observable<BaseBean<Object>> unlockVideo(@Body ResponseCollectBean receiptInfos);

    /**
     * 主页视频列表
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/homepage/list")
    Observable<BaseBean<String>> sixPersonalVideoList(@Body SixHomeBean requestBody);


    /**
     * 自己视频动态
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/secret/my/track")
    Observable<BaseBean<IndexVideoBean>> selfDynamicList(@Body RequestBody requestBody);

    /**
     * 加密视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/secret/oneself/lockVideo")
    Observable<BaseBean<IndexVideoBean>> selfSecretVideo(@Body RequestBody requestBody);

    /**
     * 帅哥
     *
     * @param requestHandsomeBean
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/album/my/list/page")
    Observable<BaseBean<IndexVideoBean>> selfHandsomeVideo(@Body RequestHandsomeBean requestHandsomeBean);

    /**
     * 其他用户动态
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/secret/other/track")
    Observable<BaseBean<IndexVideoBean>> otherDynamicList(@Body RequestBody requestBody);

    /**
     * 加密视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/secret/other/lockVideo")
    Observable<BaseBean<IndexVideoBean>> otherSecretVideo(@Body RequestBody requestBody);

    /**
     * 其它用户帅哥列表
     *
     * @param requestHandsomeBean
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/album/other/list/page")
    Observable<BaseBean<IndexVideoBean>> otherHandsomeVideo(@Body RequestHandsomeBean requestHandsomeBean);

    /**
     * 其它用户小视频列表
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/other/spVideo")
    Observable<BaseBean<IndexVideoBean>> otherspVideo(@Body RequestBody requestBody);

    /**
     * 编辑
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/manuscript/publish")
    Observable<BaseBean<Object>> manuscriptPublish(@Body RequestBody requestBody);


    /**
     * 删除视频
     *
     * @param id
     * @return
     */
    @DELETE("/api/v1/video/{videoId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> deleteShanpai(@Path("videoId") String id);

    /**
     * 视频标签
     *
     * @param requestBody tag=1,4
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/user/browseRecord")
    Observable<BaseBean<Object>> setVideoTag(@Body RequestBody requestBody);

    /**
     * 发布视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/addAliVideoInfo")
    Observable<BaseBean<Object>> publishShanpai(@Body RequestBody requestBody);

    /**
     * 私密线
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/oneself/spVideo")
    Observable<BaseBean<IndexVideoBean>> spVideo(@Body RequestBody requestBody);

    /**
     * 技能视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/new/oneself/spVideo")
    Observable<BaseBean<IndexVideoBean>> skillSpVideo(@Body RequestBody requestBody);

    /**
     * 技能其他用户视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/new/other/spVideo")
    Observable<BaseBean<IndexVideoBean>> skillOtherspVideo(@Body RequestBody requestBody);

    /**
     * 私密线
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/other/homepage/spVideo")
    Observable<BaseBean<IndexVideoBean>> sixVideoDetailList(@Body RequestBody requestBody);


    /**
     * 保存广告视频信息
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/addAdvertisingVideoInfo")
    Observable<BaseBean<Object>> addAdvertisingVideoInfo(@Body UserVcrBean bean);

    /**
     * Sends a UserVcrBean as the body, as do addAdvertisingVideoInfo, addFansRelease and
     * topicVideoInfo. The bean is not a raw RequestBody, so the converter registered on the
     * Retrofit instance serializes it, and a field added to or renamed in UserVcrBean changes the
     * body of all four requests at once. The payload is typed Object, so the response data stays
     * untyped and its shape is whatever that converter produces.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/addDynamic")
    Observable<BaseBean<Object>> addDynamic(@Body UserVcrBean bean);

    /**
     * Posts to the attention endpoint rather than a topicVideo one, yet takes the same UserVcrBean
     * body as the topic calls beside it. Its result carries no typed payload. The fan-push counts
     * come from a separate call, fansPushCountAndSun, which decodes into ReleaseFansPushBean.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/attention/releaseFansPush")
    Observable<BaseBean<Object>> addFansRelease(@Body UserVcrBean bean);

    /**
     * @return
     * @des 保存视频信息
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/addAliVideoInfo")
    Observable<BaseBean<Object>> topicVideoInfo(@Body UserVcrBean videoRequest);

    /**
     * @return
     * @des 保存视频信息
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/secret/addAliVideoInfo")
    Observable<BaseBean<Object>> addAliVideoInfo(@Body RequestBody videoRequest);

    /**
     * 查询红包配置
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/queryPackageMess")
    Observable<BaseBean<HeatBean>> getHeatBean();


    /**
     * 帅脉视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/center/video/page")
    Observable<BaseBean<IndexVideoBean>> myShanVideo(@Body RequestBody requestBody);

    /**
     * 他人帅脉视频
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/other/center/video/page")
    Observable<BaseBean<IndexVideoBean>> otherShanVideo(@Body RequestBody requestBody);


    /**
     * @return
     * @des 查询发视频赠送的积分信息
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/topicVideo/queryTopicVideoCount")
    Observable<BaseBean<TrendsSelectBean>> topicVideoCount(@Body RequestBody videoRequest);


    /**
     * 关注用户视频
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/attention/attention/list")
    Observable<BaseBean<PageBean<List<BaseVideoBean>>>> getFollowVideo(@Body RequestBody requestBody);


    /**
     * 红包消耗活力值
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/videoRedPackage/addRedPacketToVideo")
    Observable<BaseBean<Object>> addRedPacketToVideo(@Body RequestBody requestBody);

    /**
     * 红包消耗券
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/videoRedPackage/couponRedPacketToVideo")
    Observable<BaseBean<Integer>> couponRedPacketToVideo(@Body RequestBody requestBody);


    /**
     * 商家视频列表
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/merchantVideo/getMerchantVideoList")
    Observable<BaseBean<IndexVideoBean>> getMerchantVideoList(@Body RequestBody requestBody);



    /**
     * 获取用户对所有用户筛选条件选中的条数
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/attention/getFansCountList")
    Observable<BaseBean<List<String>>> getFansCountList();


    /**
     * 获取筛选条件关注过的用户数、可发布粉推条数
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/attention/fansPushCountAndSun")
    Observable<BaseBean<ReleaseFansPushBean>> fansPushCountAndSun(@Body RequestBody requestBody);

    /**
     * 假链接充值
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/connection/charging")
    Observable<BaseBean<Object>> getCharging(@Body RequestBody requestBody);

    /**
     * 请求访问权限
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/connection/queryPrecondition")
    Observable<BaseBean<Object>> getUserId(@Body RequestBody requestBody);

    /**
     * 获取视频拍摄时间限制
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/setting/video/getTime")
    Observable<BaseBean<ShootTimeEntity>> getShootTime();

    /**
     * 获取18岁以下视频标签
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/tag/child")
    Observable<BaseBean<List<Object>>> getTeenVideo();


    /**
     * 单个视频保存草稿
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/video/aliManuscript")
    Observable<BaseBean<Object>> saveLocalVideo(@Body RequestBody requestBody);

}
