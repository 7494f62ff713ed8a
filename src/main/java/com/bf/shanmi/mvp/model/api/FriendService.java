/*
 * Retrofit endpoints for the social side: followed and friend video feeds, follow and fan lists,
 * the blacklist, user search, contact import, following a user, giving coupons and creating group
 * shares. Requests take either typed beans, serialized by the Retrofit converter, or prebuilt
 * RequestBody objects. Every method sends the Domain-Name:swagger header, and Retrofit ignores the
 * order of annotations on a method. indexFollowList and followList post to the same path but
 * declare different element types, FollowList and PersonPageBean, so the same JSON is mapped into
 * whichever type the called method names.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.db.FollowList;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BlackListBean;
import com.bf.shanmi.mvp.model.entity.GiftCouponBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.TransferSearchResultBean;
import com.bf.shanmi.mvp.model.entity.TrendsFriendFollowBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 朋友圈
 */
public interface FriendService {

    /**
     * 关注视频列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/attention/attention/video")
    Observable<BaseBean<IndexVideoBean>> getFollowList(@Body TrendsFriendFollowBean data);

    /**
     * 朋友视频列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/attention/friend/video")
    Observable<BaseBean<IndexVideoBean>> getFriendList(@Body TrendsFriendFollowBean data);



    /**
     * 关注视频分页列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/attention/attention/videoList")
    Observable<BaseBean<IndexVideoBean>> videoList(@Body TrendsFriendFollowBean data);

    /**
     * 首页关注列表
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/center/attention/list")
    Observable<BaseBean<PageBean<List<FollowList>>>> indexFollowList(@Body RequestBody data);



    /**
     * 黑名单列表
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/blacklist")
    Observable<BaseBean<List<BlackListBean>>> blackList();

    /**
     * Posts a caller-built search body to a paged user-search path; the reply is typed as a single
     * TransferSearchResultBean rather than the PageBean wrapper used by the list methods here.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/search/user/page")
    Observable<BaseBean<TransferSearchResultBean>> searchuser(@Body RequestBody body);


    /**
     * 扫一扫导入通讯录
     *
     * @param body
     */
    @POST("/api/v1/user/center/load/addressList")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> addContactList(@Body RequestBody body);

    /**
     * *关注列表
     *
     * @param body
     */
    @POST("/api/v1/user/center/attention/list")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<PageBean<List<PersonPageBean>>>> followList(@Body RequestBody body);

    /**
     * *粉丝列表
     *
     * @param body
     */
    @POST("/api/v1/user/center/fan/list")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<PageBean<List<PersonPageBean>>>> fansList(@Body RequestBody body);


    /**
     * Posts a caller-built body to the userAttentionUser path and declares Object as the payload,
     * so only the BaseBean envelope is typed.
     */
    @POST("/api/v1/user/center/userAttentionUser")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> userAttentionUser(@Body RequestBody body);

    /**
     * 赠送礼券
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/giftCoupons/give/coupons")
    Observable<BaseBean<Object>> givecoupons(@Body GiftCouponBean body);

    /**
     * 创建群组/贡献者
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/group/addGroupLeaderShare")
    Observable<BaseBean<Object>> addGroupLeaderShare(@Body GroupShareVoBean bean);
}
