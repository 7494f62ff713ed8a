/*
 * Shared Retrofit endpoints used across many screens: uploads to an OSS upload path, search hot
 * words, device-token sync, config parameter lookup, online status, blacklist checks and changes,
 * and remark-name edits. Each method returns a cold RxJava Observable, so the request goes out
 * only when a caller subscribes, and again on each new subscription. Every method except
 * activityList sends the Domain-Name:swagger header and wraps its result in BaseBean. Bodies are
 * either prebuilt OkHttp RequestBody or MultipartBody objects, or beans that the Retrofit
 * converter serializes.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.ActiveListBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.OnlineStatusBean;
import com.bf.shanmi.mvp.model.entity.SearchHotWordBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.model.entity.UploadBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 通用接口
 */
public interface CommonService {

    /**
     * @des 批量上传图片
     * @method upLoadMorePics
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/aliyun/oss/batch/upload")
    Observable<BaseBean<List<String>>> upLoadMorePics(@Body MultipartBody body);

    /**
     * @des 上传文件
     * @method upload
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/aliyun/oss/upload")
    Observable<BaseBean<UploadBean>> upload(@Body RequestBody body);

    /**
     * Same POST path, body type and result type as upload, so the two send identical requests and
     * either one yields an UploadBean; they differ only in name.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/aliyun/oss/upload")
    Observable<BaseBean<UploadBean>> uploadNew(@Body RequestBody body);
    /**
     * 首页热搜词
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/video/hot")
    Observable<BaseBean<List<SearchHotWordBean>>> searchHotWords();

    /**
     * 同步DeviceToken
     * @param userId
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/addUser/updateDevice")
    Observable<BaseBean<Object>> updateDevice(@Body RequestBody userId);

    /**
     * 查询配置参数
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/common/param/query")
    Observable<BaseBean<List<TopicMoneyRequestBean>>> topic_money(@Body TopicMoneyBean topicMoneyBean);

    /**
     * 查询在线状态
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/center/queryOnLineStatus")
    Observable<BaseBean<OnlineStatusBean>> queryOnLineStatus(@Body RequestBody data);

    /*检查是否拉黑*/
   @Headers({"Domain-Name:swagger"})
   @GET("/api/v1/blacklist/passive/{passiveUserId}")
   Observable<BaseBean<String>> checkIsBlack(@Path("passiveUserId") String passiveUserId);

    /*我已经被拉黑*/
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/blacklist/initiative/{initiativeUserId}")
    Observable<BaseBean<String>> checkMeIsBlack(@Path("initiativeUserId") String initiativeUserId);

    /**
     * @des 删除黑名单
     */
    @Headers({"Domain-Name:swagger"})
    @DELETE("/api/v1/blacklist/{userId}")
    Observable<BaseBean<Object>> removeBlackList(@Path("userId") String userId);

    /**
     * @des 添加黑名单
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/blacklist")
    Observable<BaseBean<Object>> addBlackList(@Body RequestBody userId);

    /**
     * 修改备注名
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/attention/attention/remarkName")
    Observable<BaseBean<Object>> changeReMarkName(@Body RequestBody param);

    /**
     * Form-encoded request where page and rows go as url-encoded string fields, so callers must
     * turn their numbers into text first, for example "1" and "20". Unlike the rest of this
     * interface, it sends no Domain-Name header and its envelope is BaseJson rather than BaseBean.
     */
    @FormUrlEncoded
    @POST("/api/activity/v1/activityList")
    Observable<BaseJson<List<ActiveListBean>>> activityList(@Field("page") String page,
                                                            @Field("rows") String rows);
}
