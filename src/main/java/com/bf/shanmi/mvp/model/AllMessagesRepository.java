/*
 * Message screen data access: each method looks up MessageService through the injected manager and
 * forwards its arguments, returning the service's Observable so the caller chooses threading and
 * subscription. No state besides the manager is kept, so the calls can happen in any order.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MessageService;
import com.bf.shanmi.mvp.model.entity.AllMessagesReadBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.GetChatListBean;
import com.bf.shanmi.mvp.model.entity.GiftChatListBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AllMessagesRepository implements IModel {

    private IRepositoryManager mManager;

    public AllMessagesRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * 获取收到的礼物列表
     */
    public Observable<BaseJson<List<GiftChatListBean>>> giftChatList(String userId,int page){
        // Appends a fixed "20" as the third argument, so callers set only userId and page.
        return mManager.createRetrofitService(MessageService.class).giftChatList(userId,page,"20");
    }
    /**
     * 获取消息列表
     */
    public Observable<BaseJson<List<GetChatListBean>>> getChatList(String userId,int page){
        return mManager.createRetrofitService(MessageService.class).getChatList(userId,page);
    }
    /**
     * 消息页面接口
     */
    public Observable<BaseJson<AllMessagesReadBean>> messagePage(String userId){
        // Takes only userId and no page, unlike the two list calls above.
        return mManager.createRetrofitService(MessageService.class).messagePage(userId);
    }
    /**
     * 删除系统消息
     */
    public Observable<BaseJson<Object>> delChatList(String userId, String chatId, String chatType){
        // All three identifiers are Strings passed in order; swapping chatId and chatType still
        // compiles.
        return mManager.createRetrofitService(MessageService.class).delChatList(userId,chatId,chatType);
    }

    @Override
    public void onDestroy() {

    }
}
