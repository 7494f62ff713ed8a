/*
 * Declares the message-centre endpoints: clearing unread badges for system notices, praises and
 * comments; fetching the notice summary; paged lists of comments, praises and system notices; the
 * customer-service user lookup; and the gift-chat conversation list with its delete call. Each
 * method returns an RxJava Observable that sends its request when subscribed, parses a BaseBean
 * and carries the same Domain-Name header. The paged calls take only a RequestBody the caller
 * builds, so any paging values must travel in that body.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CommonListBean;
import com.bf.shanmi.mvp.model.entity.CustomServiceLastMsgBean;
import com.bf.shanmi.mvp.model.entity.GiftChatPageBean;
import com.bf.shanmi.mvp.model.entity.MessageCommentBean;
import com.bf.shanmi.mvp.model.entity.MessageSystemNotifyBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyMessageListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The three clear calls use GET and return only a status, so each new subscription sends the clear
 * again. NotifyMessageList is a POST with no parameters, which Retrofit sends with an empty body.
 * delChatListItem URL-encodes the conversation id into the DELETE path, and a null id fails with
 * IllegalArgumentException before any request is made.
 */
public interface MessageService {

    //清空系统通知未读红点
    @GET("/api/v1/notify/system/cancel")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> clearSystemNotify();

    //清空转发点赞未读红点
    @GET("/api/v1/notify/praise/cancel")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> clearPraise();

    //清空转发评论未读红点
    @GET("/api/v1/notify/comment/cancel")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> clearCommentNotify();

    // 查询最新用户信息（在线客服使用）
    @POST("/api/v1/user/getLastUserMsg")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<CustomServiceLastMsgBean>> getLastUserMsg(@Body RequestBody requestBody);


    /**
     * 获取当前用户有关的消息通知
     *
     * @return
     */
    @POST("/api/v1/user/notify/pre")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<MessageSystemNotifyBean>> NotifyMessageList();

    /**
     * 分页查询分享转发的评论
     *
     */
    @POST("/api/v1/comment/point/list")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<MessageCommentBean>> newMessageComment(@Body RequestBody body);


    /**
     * 分页获取分享转发的点赞
     *
     * @return
     */
    @POST("/api/v1/user/prise/page")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<CommonListBean>> newMessagePraise(@Body RequestBody body);

    /**
     * 分页获取系统通知详情
     *
     * @return
     */
    @POST("/api/v1/user/notify/page")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<SystemNotifyMessageListBean>> getSystemNotifyMessageDetail(@Body RequestBody body);


    /**
     * 用户礼物对话聊天列表
     *
     * @param body
     * @return
     */
    @POST("/api/v1/pay/giftChat/conversation")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<GiftChatPageBean>> giftChatList(@Body RequestBody body);



    /**
     * 删除礼物对话
     *
     * @return
     */
    @DELETE("/api/v1/pay/giftChat/conversation/{conversationId}")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> delChatListItem(@Path("conversationId") String id);

}
