package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.NoticeBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @des 首页
 */
public interface IndexService {

    /**
     * 下面轮播图
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/recommend/bottom/page/list")
    Observable<BaseBean<IndexVideoBean>> bottomPageList(@Body RequestBody data);



    /**
     * 查询上面未付费锁定视频列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/lock/page/list")
    Observable<BaseBean<IndexVideoBean>> queryLockVideo(@Body RequestBody data);

    /**
     * 查询他人已解锁视频
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/other/lockVideo")
    Observable<BaseBean<IndexVideoBean>> otherLockVideo(@Body RequestBody data);

    /**
     * 查询主页已解锁视频
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/self/lock")
    Observable<BaseBean<IndexVideoBean>> queryMydeblockedVideos(@Body RequestBody data);


    /**
     * 查询自己已解锁视频
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/oneself/lockVideo")
    Observable<BaseBean<IndexVideoBean>> selfLockVideo(@Body RequestBody data);

    /**
     * 查询上面已付费视频列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/recommend/page/list")
    Observable<BaseBean<IndexVideoBean>> queryVideoList(@Body RequestBody data);

    /**
     * 同步动态到redis
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/syncDynamicToRedis")
    Observable<BaseBean<Object>> syncDynamicToRedis();


    /**
     * 首页查询皮肤图片地址
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/userTheme/getTheme")
    Observable<BaseBean<Object>> getStypeImage(@Body RequestBody data);

    /**
     * 查询技能认证状态
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/userSkillEndorsement/getSkillEndorsementStatus")
    Observable<BaseBean<String>> getSkillEndorsementStatus();

    /**
     * 查询公告信息
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/video/notice")
    Observable<BaseBean<List<NoticeBean>>> notice();

    /**
     * 获取所有标签列表
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/video/new/homePage/queryAllVideoTag")
    Observable<BaseBean<List<PublishKindBean>>> queryAllVideoTag();

    /**
     * 选择标签
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/new/homePage/updateSelectedVideoTag")
    Observable<BaseBean<Object>> updateSelectedVideoTag(@Body List<PublishKindBean> publishKindBeans);
}
