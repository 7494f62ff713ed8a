/*
 * Model for system notifications that fetches message details from a request body and clears the
 * list, both through the message service with BaseBean envelopes.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyMessageListBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class MessageNotifyRepository implements IModel {
    private IRepositoryManager mManager;


    public MessageNotifyRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Forwards the caller-built body unchanged and returns the list bean; nothing is sent until
     * the observable is subscribed.
     */
    public Observable<BaseBean<SystemNotifyMessageListBean>> getSystemNotifyMessageDetail(RequestBody  body) {
        return mManager.createRetrofitService(MessageService.class).getSystemNotifyMessageDetail(body);
    }

    /**
     * 系统消息清空
     */
    public Observable<BaseBean<Object>> clearSystemNotify(){
        // The payload is an untyped Object, so callers can only judge the outcome from the
        // envelope itself.
        return mManager.createRetrofitService(MessageService.class).clearSystemNotify();
    }

}
