/*
 * Retrofit declarations for contacts, friends, local video publishing and drafts, platform notices
 * and comments. Most calls are form-encoded and answer in BaseJson. The draft list, draft deletion
 * and contact recommendations instead send the Domain-Name: swagger header and answer in BaseBean.
 * Every method returns an RxJava Observable, so its request is made only on subscription.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.AttentionBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommentDelBean;
import com.bf.shanmi.mvp.model.entity.CommentPraiseBean;
import com.bf.shanmi.mvp.model.entity.ConstantBean;
import com.bf.shanmi.mvp.model.entity.ConstractListBean;
import com.bf.shanmi.mvp.model.entity.FrendListBean;
import com.bf.shanmi.mvp.model.entity.LoadConstractBean;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;
import com.bf.shanmi.mvp.model.entity.MsgNotifyBean;
import com.bf.shanmi.mvp.model.entity.MyCommentsBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MsgService {


    /**
     * kwArr is a single string field, so any list of address-book entries has to be joined by the
     * caller before this call.
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/matchingAddrBook")
    Observable<BaseJson<LoadConstractBean>> matchingAddrBook(@Field("kwArr") String kwArr);

    /**
     * Same path and fields as MainService.attentionList, but here the reply is decoded as
     * ConstractListBean instead of AttentionHeadData.
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/attentionList")
    Observable<BaseJson<ConstractListBean>> attentionList(@Field("page") String page, @Field("rows") String rows);

    /**
     * Takes twelve String form fields by position. Because they all share one type, swapping two
     * arguments still compiles. A null argument leaves its field out of the body.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/publishLocalVideo")
    Observable<BaseJson<Object>> publishLocalVideo(@Field("name") String name, @Field("province") String province,
                                                   @Field("city") String city, @Field("lgt") String lgt,
                                                   @Field("lat") String lat, @Field("vLock") String vLock,
                                                   @Field("perm") String perm, @Field("friendsArr") String friendsArr,
                                                   @Field("draft") String draft, @Field("comment") String comment,
                                                   @Field("typeArr") String typeArr,@Field("videoId") String videoId);


    /**
     * Form-encoded paging with page and rows; the draft list further down pages through a JSON
     * body with a num key instead.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/localVideo")
    Observable<BaseJson<List<LocalProductionBean>>> localVideo(@Field("page") String page, @Field("rows") String rows);


    /**
     * 查看草稿箱
     * @param requestBody
     *    Params.newInstance()
     *       .push("state", "")
     *       .push("page", "")
     *       .push("num", "")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/video/manuscript/page/list")
    Observable<BaseBean<List<LocalProductionBean>>> localVideoList(@Body RequestBody requestBody);

    /**
     * 删除草稿
     * @param primaryId
     * @return
     */
    @Headers("Domain-Name: swagger")
    @DELETE("/api/v1/video/manuscript/{primaryId}")
    Observable<BaseBean<Object>> videoManage(@Path("primaryId") String primaryId);

    /**
     *
     * @param linkId        关注用户的id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/attention")
    Observable<BaseJson<AttentionBean>> attention(@Field("linkId") String linkId);

    /**
     * Same endpoint as MainService.friends, with each item decoded here as a FrendListBean.
     */
    @FormUrlEncoded
    @POST("/api/friends/v1/friends")
    Observable<BaseJson<List<FrendListBean>>> friends(@Field("page") String page, @Field("rows") String rows);

    /**
     * Adds a type field to the usual page and rows pair; all three are sent as strings.
     */
    @FormUrlEncoded
    @POST("/api/common/platMsg")
    Observable<BaseJson<List<MsgNotifyBean>>> platMsg(@Field("page") String page, @Field("rows") String rows, @Field("type") String type);

    /**
     * Uses the same page and rows paging as localVideo and returns MyCommentsBean items.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/myComments")
    Observable<BaseJson<List<MyCommentsBean>>> myComments(@Field("page") String page, @Field("rows") String rows);

    /**
     * Takes a linkId rather than a commentId, unlike commentPraise below.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/commentDel")
    Observable<BaseJson<CommentDelBean>> commentDel(@Field("linkId") String linkId);

    /**
     * Keyed by commentId; the reply is a CommentPraiseBean rather than a bare flag.
     */
    @FormUrlEncoded
    @POST("/api/video/v1/commentPraise")
    Observable<BaseJson<CommentPraiseBean>> commentPraise(@Field("commentId") String commentId);

    /**
     * 联系人推荐列表
     * @param requestBody
     *    Params.newInstance()
     *       .push("adcode", "")
     *       .push("num", "10")
     *       .push("page", "")
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/center/addressList")
    Observable<BaseBean<ConstantBean>> addressList(@Body RequestBody requestBody);
}
