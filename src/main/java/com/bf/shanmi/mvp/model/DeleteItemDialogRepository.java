/*
 * Groups the delete calls for chat-list entries, system messages, like and comment notices,
 * transaction details and coupon exchange history. Each method gets DeleteItemDialogService
 * through the injected IRepositoryManager and hands back the service's Observable as is. No
 * request state is kept here, so the calls may be made in any order.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.DeleteItemDialogService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * ================================================
 * Model 层统一模板
 *
 */
public class DeleteItemDialogRepository implements IModel {
    private IRepositoryManager mManager;

    public DeleteItemDialogRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * This is the only call here that takes a plain id; every other delete takes a prebuilt
     * RequestBody whose format the service defines.
     */
    public Observable<BaseBean<Object>> delChatListItem(String msgId) {
        return mManager.createRetrofitService(DeleteItemDialogService.class).delChatListItem(msgId);
    }

    public Observable<BaseBean<Object>> delSystemInformatianItem( RequestBody  body) {
        return mManager.createRetrofitService(DeleteItemDialogService.class).delSystemInformatianItem(body);
    }

    /**
     * 消息中心--系统消息--点赞--删除
     */

    public Observable<BaseBean<Object>> delMessageLikeItem(RequestBody body) {
        return mManager.createRetrofitService(DeleteItemDialogService.class).delMessageLikeItem(body);
    }

    /**
     * 消息中心--系统消息--评论--删除
     */

    public Observable<BaseBean<Object>> delMessageCommentItem(RequestBody body) {
        return mManager.createRetrofitService(DeleteItemDialogService.class).delMessageCommentItem(body);
    }

    /**
     * 清空、删除交易明细
     */
    public Observable<BaseBean<Object>> delTransactionDetailItem(RequestBody  body){
        // One endpoint serves both clearing and single deletion, and the body the caller builds
        // decides which one happens.
        return mManager.createRetrofitService(DeleteItemDialogService.class).delTransactionDetailItem(body);
    }

    /**
     * 删除兑换记录
     */
    public Observable<BaseBean<Object>> deleteCouponHistory(RequestBody  body){
        return mManager.createRetrofitService(DeleteItemDialogService.class).deleteCouponHistory(body);
    }
}
