/*
 * Wraps two MessageService endpoints, fetching new comment messages and clearing the comment
 * notification, behind IModel so a presenter can reach them through the repository manager this
 * class was built with.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MessageCommentBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class MessageCommentRepository implements IModel {
    private IRepositoryManager mManager;

    public MessageCommentRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //新的评论消息
    public Observable<BaseBean<MessageCommentBean>> newMessageComment(RequestBody body) {
        // Returns the service Observable as is; nothing is subscribed here, so callers choose
        // threads and handle errors.
        return mManager.createRetrofitService(MessageService.class).newMessageComment(body);
    }

    //清除通知
    public Observable<BaseBean<Object>> clearCommentNotify() {
        // Takes no arguments; nothing is sent from this side beyond the call itself.
        return mManager.createRetrofitService(MessageService.class).clearCommentNotify();
    }

    @Override
    public void onDestroy() {

    }
}
