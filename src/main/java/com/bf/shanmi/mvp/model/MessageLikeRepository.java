/*
 * Model for like notifications. It reads a paged list by user, reads new like messages from a
 * request body, and clears them, each through the message service.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CommonListBean;
import com.bf.shanmi.mvp.model.entity.MessageLikeBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class MessageLikeRepository implements IModel {
    private IRepositoryManager mManager;


    public MessageLikeRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Page number and page size travel as strings; the list arrives in a BaseJson envelope, unlike
     * the two calls below, which use BaseBean.
     */
    public Observable<BaseJson<List<MessageLikeBean>>> userPraise(String userId, String pageNum, String pageSize) {
        return mManager.createRetrofitService(MessageService.class).userPraise(userId, pageNum, pageSize);
    }

    /**
     * 点赞消息
     */
    public Observable<BaseBean<CommonListBean>> newMessagePraise(RequestBody body) {
        return mManager.createRetrofitService(MessageService.class).newMessagePraise(body);
    }

    /**
     * 点赞消息清空
     */
    public Observable<BaseBean<Object>> clearPraise(){
        // No parameters are sent from here, and the result payload is an untyped Object.
        return mManager.createRetrofitService(MessageService.class).clearPraise();
    }
}
