/*
 * Retrofit declarations for the chat list, friend presence and notification screens. Two families
 * sit side by side: form-encoded endpoints that answer in BaseJson, and JSON-body or parameterless
 * endpoints tagged with the Domain-Name: swagger header that answer in BaseBean. Each call is an
 * RxJava Observable and sends its request only when subscribed. The clear calls are separate from
 * the list fetches, and nothing here ties them to an order.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.AllMessagesReadBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommonListBean;
import com.bf.shanmi.mvp.model.entity.GetChatListBean;
import com.bf.shanmi.mvp.model.entity.GiftChatListBean;
import com.bf.shanmi.mvp.model.entity.GiftChatPageBean;
import com.bf.shanmi.mvp.model.entity.MessageCommentBean;
import com.bf.shanmi.mvp.model.entity.MessageLikeBean;
import com.bf.shanmi.mvp.model.entity.MessageSystemNotifyBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyMessageListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MessageService {

    /**
     * 根据userid查询与自己聊天的所有用户
     * @param userId        用户id
     * @param page          页数
     * @return
     */
    @FormUrlEncoded
    @POST("/api/giftChat/v1/getChatList")
    Observable<BaseJson<List<GetChatListBean>>> getChatList(@Field("userId") String userId, @Field("page") int page);


    /**
     * 根据列表查询好友在线状态
     * @param prefer       好友id列表
     * @return
     */
    @FormUrlEncoded
    @POST("/api/friends/v3/friendsLineStatus")
    Observable<BaseJson<Map<String, String>>> getFriendsStatus(@Field("friendsIds") List<String> prefer);


    /**
     * Overloads the form-encoded giftChatList below; passing a RequestBody selects this JSON
     * version, which returns one GiftChatPageBean rather than a list.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/pay/giftChat/conversation")
    Observable<BaseBean<GiftChatPageBean>> giftChatList(@Body RequestBody requestBody);

    /**
     * 礼物聊天列表
     * @param userId        用户token
     * @param page          第几页
     * @param rows          每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("/api/giftChat/v1/giftChatList")
    Observable<BaseJson<List<GiftChatListBean>>> giftChatList(@Field("userId") String userId, @Field("page") int page, @Field("rows") String rows);

    /**
     * 删除聊天列表用户
     * @param pref         用户token
     * @param receiverId    被删除用户id
     * @param senderId      登录用户id
     * @return
     */
    @FormUrlEncoded
    @POST("/api/giftChat/v1/delChatList")
    Observable<BaseJson<Object>> delChatList(@Field("userId") String pref, @Field("receiverId") String receiverId, @Field("senderId") String senderId);
    /**
     * 删除聊天会话
     * @param conversationId    会话id
     * @return
     */
    @DELETE("/api/v1/pay/giftChat/conversation/{conversationId}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> delChatListItem(@Path("conversationId") String conversationId);



    /**
     * 查询对应表消息接口地址
     * @param pref         用户token
     * @param page          第几页
     * @param rows          每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/v1/userComment")
    Observable<BaseJson<List<MessageLikeBean>>> userComment(@Field("userId") String pref,@Field("page") String page, @Field("rows") String rows);

    /**
     * The caller supplies the whole JSON body; the interface adds no paging values, so any page or
     * size has to be put into the body before the call.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/prise/page")
    Observable<BaseBean<CommonListBean>> newMessagePraise(@Body RequestBody requestBody);

    /**
     * Same pattern as newMessagePraise, but the reply is decoded as MessageCommentBean.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/comment/point/list")
    Observable<BaseBean<MessageCommentBean>> newMessageComment(@Body RequestBody requestBody);

    /**
     * Takes no arguments and declares its payload only as Object, so callers can act only on the
     * BaseBean wrapper of the reply.
     */
    @GET("/api/v1/notify/praise/cancel")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> clearPraise();

    /**
     * Comment counterpart of clearPraise, with the same empty request.
     */
    @GET("/api/v1/notify/comment/cancel")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> clearCommentNotify();

    /**
     * System-notice counterpart of clearPraise and clearCommentNotify.
     */
    @GET("/api/v1/notify/system/cancel")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> clearSystemNotify();

    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/notify/pre")
    Observable<BaseBean<MessageSystemNotifyBean>> NotifyMessageList();

    /**
     * Paged request for system notices; the JSON body comes ready-made from the caller and each
     * page is decoded as SystemNotifyMessageListBean.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/notify/page")
    Observable<BaseBean<SystemNotifyMessageListBean>> getSystemNotifyMessageDetail(@Body RequestBody requestBody);

    /**
     * 查询对应表消息接口地址
     * @param pref         用户token
     * @param page          第几页
     * @param rows          每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("/api/common/v1/userPraise")
    Observable<BaseJson<List<MessageLikeBean>>> userPraise(@Field("userId") String pref,@Field("page") String page, @Field("rows") String rows);



    /**
     * 查询每个消息下最新的一条消息
     * @param prefer       用户token
     * @return
     */
    @FormUrlEncoded
    @POST("/common/v1/messagePage")
    Observable<BaseJson<AllMessagesReadBean>> messagePage(@Field("userId") String prefer);

}
