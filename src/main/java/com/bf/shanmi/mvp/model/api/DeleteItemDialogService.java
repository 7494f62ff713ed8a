/*
 * Retrofit deletions for list items: chat conversations, comment and like messages, system
 * notices, transaction details and coupon history. Only the conversation delete uses HTTP DELETE
 * with the id in the path; the others POST a caller-built RequestBody whose JSON the caller must
 * shape. Every result is BaseBean<Object>, so no typed payload comes back.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Each call is a cold Observable: the server is hit once per subscription, so subscribing twice
 * sends the delete twice.
 */
public interface DeleteItemDialogService {

    /**
     * @des 删除聊天会话
     */
    @Headers({"Domain-Name:swagger"})
    @DELETE("/api/v1/pay/giftChat/conversation/{conversationId}")
    Observable<BaseBean<Object>> delChatListItem(@Path("conversationId") String conversationId);

    /**
     * @des 删除个人主页评论消息
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/comment/prise/updateDeleteCommentReply")
    Observable<BaseBean<Object>> delMessageCommentItem(@Body RequestBody requestBody);

    /**
     * @des 删除个人主页点赞消息
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/prise/updateDeleteUserPraise")
    Observable<BaseBean<Object>> delMessageLikeItem(@Body RequestBody requestBody);

    /**
     * @des 删除系统通知消息
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/notify/updateDeleteSystemNotify")
    Observable<BaseBean<Object>> delSystemInformatianItem(@Body RequestBody requestBody);

    /**
     * @des 删除交易明细
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/wallet/delete/transactionDetail")
    Observable<BaseBean<Object>> delTransactionDetailItem(@Body RequestBody requestBody);
    /**
     * 删除礼券历史记录
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/giftCoupons/use/delete/history")
    Observable<BaseBean<Object>> deleteCouponHistory(@Body RequestBody requestBody);
}
