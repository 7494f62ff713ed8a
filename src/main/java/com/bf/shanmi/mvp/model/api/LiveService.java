/*
 * Declares the Retrofit HTTP endpoints for live streaming: room categories and lists, starting,
 * entering and stopping streams, paid viewing and reservations, gifts and praise, group drainage,
 * gag and block moderation, warnings, reports and popularity. Retrofit builds the implementation
 * from the annotations. With the RxJava 2 call adapter, each method returns a cold Observable that
 * sends its request on subscription and emits the decoded response wrapped in BaseBean. Inputs
 * travel either as @Path segments or as a body, which is a prebuilt okhttp RequestBody or a bean
 * turned into bytes by the client's converter. The interface itself holds no state and imposes no
 * call order.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.live.entity.LiveAddGroupDrainageBean;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.entity.LiveInfoAdminWarringEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoGiftEntity;
import com.bf.shanmi.live.entity.LiveInfoHeatEntity;
import com.bf.shanmi.live.entity.LiveInfoListEntity;
import com.bf.shanmi.live.entity.LiveInfoListTypeEntity;
import com.bf.shanmi.live.entity.LiveInfoReportEntity;
import com.bf.shanmi.live.entity.LiveInfoTypeEntity;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserEntity;
import com.bf.shanmi.live.entity.LiveInfoUserListEntity;
import com.bf.shanmi.live.entity.LiveInfoWalletEntity;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationListEntity;
import com.bf.shanmi.live.entity.LiveReservationViewersEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.live.entity.LiveStartSmallEntity;
import com.bf.shanmi.live.entity.LiveStopEntity;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every method here carries the same Domain-Name: swagger header, so any interceptor that picks
 * the host from that header treats them all alike; a new endpoint needs the header too to be
 * routed the same way.
 */
public interface LiveService {


    /**
     * GET with no parameters that decodes a list of LiveInfoListTypeEntity, a different element
     * type from the category list below.
     */
    @GET("/api/v1/live/queryCategoryTabList")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<LiveInfoListTypeEntity>>> queryCategoryTabList();

    /**
     * Also takes no parameters, but its elements are LiveInfoTypeEntity, so the two category calls
     * cannot share a response type.
     */
    @GET("/api/v1/live/queryAllCategoryList")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<LiveInfoTypeEntity>>> queryAllCategoryList();


    /**
     * 查询直播列表
     *
     * @param body
     * @return
     */
    @POST("/api/v1/live/queryLiveList")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveInfoListEntity>> queryLiveList(@Body RequestBody body);

    /**
     * Takes the same kind of body and decodes into the same LiveInfoListEntity as queryLiveList,
     * differing only in the path, so one parser serves both.
     */
    @POST("/api/v1/live/queryLiveListAll")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveInfoListEntity>> queryLiveListAll(@Body RequestBody body);

    /**
     * 开始直播
     *
     * @param body
     * @return
     */

    @POST("/api/v1/live/startLive")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveStartEntity>> startLive(@Body RequestBody body);

    /**
     * Posts to its own path but returns LiveStartEntity, the same result type as startLive.
     */
    @POST("/api/v1/live/startSubLive")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveStartEntity>> startSubLive(@Body RequestBody body);

    /**
     * 结束直播
     *
     * @param body
     * @return
     */
    @POST("/api/v1/live/stopLiveNew")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveStopEntity>> stopLive(@Body RequestBody body);

    /**
     * 进入直播间
     *
     * @param liveInfoId
     * @return
     */
    @POST("/api/v1/live/watchLive/{liveInfoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveInfoDetailEntity>> watchLive(@Path("liveInfoId") String liveInfoId);


    /**
     * 查询直播支付信息
     *
     * @param liveInfoId
     * @return
     */
    @GET("/api/v1/live/queryLivePayInfo/{liveInfoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveFrontPayInfoEntity>> queryLivePayInfo(@Path("liveInfoId") String liveInfoId);

    /**
     * 支付并观看直播
     *
     * @param liveInfoId
     * @return
     */

    @POST("/api/v1/live/payAndWatch/{liveInfoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveResultPayEntity>> payAndWatch(@Path("liveInfoId") String liveInfoId);

    /**
     * 支付并订阅直播
     *
     * @param subscribeId
     * @return
     */
    @POST("/api/v1/live/payAndSubscribe/{subscribeId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveResultPayEntity>> payAndSubscribe(@Path("subscribeId") String subscribeId);


    /**
     * 更新直播状态
     *
     * @param chatroom
     * @return
     */
    @POST("/api/v1/live/uddateLiveStatus/{chatroom}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> updateLiveStatus(@Path("chatroom") String chatroom);

    /**
     * 合并直播礼物
     *
     * @param liveInfoId
     * @return
     */
    @POST("/api/v1/live/mergeLiveGift/{liveInfoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> mergeLiveGift(@Path("liveInfoId") String liveInfoId);

    /**
     * 获取直播间观众排行
     *
     * @param chatroom
     * @return
     */
    @POST("/api/v1/live/queryTopViewer/{chatroom}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<LiveInfoUserEntity>>> queryTopViewer(@Path("chatroom") String chatroom);


    /**
     * 查询直播间用户信息
     *
     * @param chatroom
     * @param userId
     * @return
     */
    @POST("/api/v1/live/queryUserInfo/{chatroom}/{userId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveInfoUserDetailEntity>> queryUserInfo(@Path("chatroom") String chatroom, @Path("userId") String userId);

    /**
     * 赠送礼物
     *
     * @param requestBody
     * @return
     */
    @POST("/api/v1/liveMix/giveGift")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> giveGift(@Body RequestBody requestBody);


    /**
     * 查询直播群组列表
     *
     * @return
     */
    @POST("/api/v1/live/queryGroupListForLive")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<PageBean<List<LiveGroupEntity>>>> queryGroupListForLive(@Body RequestBody requestBody);
    /**
     * 查询观众可见的直播群组
     *
     * @return
     */
    @POST("/api/v1/live/queryGroupForLiveViewer/{liveId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<LiveGroupEntity>>> queryGroupForLiveViewer(@Path("liveId") String liveId);

    /**
     * 添加引流数据
     *
     * @return
     */
    @POST("/api/v1/live/addGroupDrainage")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> addGroupDrainage(@Body LiveAddGroupDrainageBean liveAddGroupDrainageBean);


    /**
     * 删除引流数据
     *
     * @return
     */
    @POST("/api/v1/live/reduceGroupDrainage")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> reduceGroupDrainage(@Body LiveAddGroupDrainageBean liveAddGroupDrainageBean);

    /**
     * 点赞
     *
     * @return
     */
    @POST("/api/v1/live/praise/{liveInfoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<String>> doPraise(@Path("liveInfoId") String liveInfoId);

    /**
     * Unlike doPraise, it also sends the chatroom as a second path segment. Retrofit URL-encodes
     * both ids, and a null for either throws IllegalArgumentException when the request is built,
     * so nothing is sent. Both praise calls decode a String payload.
     */
    @POST("/api/v1/live/praiseNew/{liveInfoId}/{chatroom}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<String>> praiseNew(@Path("liveInfoId") String liveInfoId, @Path("chatroom") String chatroom);

    /**
     * POST with no parameters at all; Retrofit still sends an empty request body because the
     * method is a POST, and the payload is decoded as an untyped Object.
     */
    @POST("/api/v1/live/stopAllErrLive")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> stopAllErrLive();

    /**
     * 查询用户余额
     *
     * @return
     */
    @GET("/api/v1/user/wallet/balance")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveInfoWalletEntity>> balance();

    /**
     * 获取礼物列表
     *
     * @return
     */
    @GET("/api/v1/liveMix/queryAllGiftList")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveInfoGiftEntity>> queryAllGiftList();


    /**
     * 开始小窗直播
     *
     * @return
     */
    @POST("/api/v1/liveFollow/startLive/{followUserId}/{chatroom}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveStartSmallEntity>> smallStartLive(@Path("followUserId") String followUserId, @Path("chatroom") String chatroom);

    /**
     * 停止小窗直播
     *
     * @return
     */

    @POST("/api/v1/liveFollow/stopLive/{followInfoId}/{mixInfoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> smallStopLive(@Path("followInfoId") String followInfoId, @Path("mixInfoId") String mixInfoId);

    /**
     * 直播间列表连麦合流推流地址
     *
     * @return
     */

    @POST("/api/v1/liveMix/createMixStream")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<String>> smallCreateMixStream(@Body RequestBody requestBody);


    /**
     * 添加直播举报记录
     *
     * @return
     */
    @POST("/api/v1/user/addLiveReport")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> addLiveReport(@Body RequestBody requestBody);


    /**
     * 全部禁言
     *
     * @return
     */
    @POST("/api/v1/live/doUserGagAll")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> doUserGagAll(@Body RequestBody requestBody);


    /**
     * Counterpart of doUserGagAll; the caller builds the RequestBody, so its JSON shape is not
     * fixed by this interface.
     */
    @POST("/api/v1/live/cancelUserGagAll")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> cancelUserGagAll(@Body RequestBody requestBody);

    /**
     * Lifts a blanket block; like the other moderation calls, it reports the outcome through the
     * BaseBean envelope with an Object payload.
     */
    @POST("/api/v1/live/cancelUserBlockAll")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> cancelUserBlockAll(@Body RequestBody requestBody);


    /**
     * Undoes doUserGag for the user described in the caller-built body.
     */
    @POST("/api/v1/live/cancelUserGag")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> cancelUserGag(@Body RequestBody requestBody);

    /**
     * Undoes doUserBlock, likewise driven entirely by the caller-built body.
     */
    @POST("/api/v1/live/cancelUserBlock")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> cancelUserBlock(@Body RequestBody requestBody);

    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/sendWarnMessage")
    Observable<BaseBean<Object>> sendWarnMessage(@Body RequestBody body);

    /**
     * POST without parameters, so an empty body is sent; the result decodes into a list of
     * LiveInfoAdminWarringEntity.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/queryAllWarnMessage")
    Observable<BaseBean<List<LiveInfoAdminWarringEntity>>> queryAllWarnMessage();

    /**
     * Adds a block; cancelUserBlock takes the same kind of body at its own path to reverse it.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/doUserBlock")
    Observable<BaseBean<Object>> doUserBlock(@Body RequestBody body);

    /**
     * Adds a gag; cancelUserGag is its inverse.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/doUserGag")
    Observable<BaseBean<Object>> doUserGag(@Body RequestBody body);


    /**
     * The block list, the gag list and both viewer lists all decode into LiveInfoUserListEntity,
     * so one list model can back all four.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/queryUserBlockList")
    Observable<BaseBean<LiveInfoUserListEntity>> queryUserBlockList(@Body RequestBody body);

    /**
     * Same body type and result type as queryUserBlockList, at a different path.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/queryUserGagList")
    Observable<BaseBean<LiveInfoUserListEntity>> queryUserGagList(@Body RequestBody body);

    /**
     * The streamer-side viewer list differs from viewerListForViewer only in its path, not in its
     * request or response types.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/viewerListForStreamer")
    Observable<BaseBean<LiveInfoUserListEntity>> viewerListForStreamer(@Body RequestBody body);


    /**
     * Viewer-side twin of viewerListForStreamer.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/live/viewerListForViewer")
    Observable<BaseBean<LiveInfoUserListEntity>> viewerListForViewer(@Body RequestBody body);

    /**
     * First call under the subscribe prefix; it sends the caller's body and decodes an Object
     * payload.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/subscribe/addSubscribe")
    Observable<BaseBean<Object>> addSubscribe(@Body RequestBody body);

    /**
     * GET without parameters that decodes LiveFrontInfoEntity.
     */
    @GET("/api/v1/live/queryStartLiveInfo")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveFrontInfoEntity>> queryStartLiveInfo();

    /**
     * Shares LiveReservationListEntity and the body type with queryMyStarted; only the path
     * differs.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/subscribe/queryMyJoinList")
    Observable<BaseBean<LiveReservationListEntity>> queryMyJoinList(@Body RequestBody body);


    /**
     * Same body and result types as queryMyJoinList.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/subscribe/queryMyStarted")
    Observable<BaseBean<LiveReservationListEntity>> queryMyStarted(@Body RequestBody body);

    /**
     * POST keyed only by the path id, so an empty body is sent; the detail decodes into
     * LiveReservationDetailEntity.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/subscribe/subscribeDetail/{subscribeId}")
    Observable<BaseBean<LiveReservationDetailEntity>> subscribeDetail(@Path("subscribeId") String subscribeId);

    /**
     * PageBean here wraps one LiveReservationViewersEntity rather than a List as in
     * queryGroupListForLive, so the two paged results are typed differently.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/subscribe/querySubscribeUserList")
    Observable<BaseBean<PageBean<LiveReservationViewersEntity>>>  querySubscribeUserList(@Body RequestBody body);

    /**
     * Looks up by user id instead of subscribe id, yet decodes the same detail type as
     * subscribeDetail.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/subscribe/queryCurrentSubscribe/{userId}")
    Observable<BaseBean<LiveReservationDetailEntity>> queryCurrentSubscribe(@Path("userId") String userId);

    /**
     * 查询通用参数配置
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/common/param/query")
    Observable<BaseBean<List<TopicMoneyRequestBean>>>  queryForType(@Body TopicMoneyBean topicMoneyBean);

    //直播人气相关接口
    /**
     * 查询直播人气信息
     * @return
     */
    @POST("/api/v1/live/queryPopularityInfo/{liveInfoId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LiveInfoHeatEntity>> queryPopularityInfo(@Path("liveInfoId") String liveInfoId);


    /**
     * GET without parameters; the report types decode into a list of LiveInfoReportEntity.
     */
    @GET("/api/v1/user/getLiveReportTypeList")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<LiveInfoReportEntity>>> getLiveReportTypeList();

}
