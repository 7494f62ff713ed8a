/*
 * Clears three groups of notifications on the server (system notices, praise and comment notices),
 * each with its own parameterless MessageService call. The calls are independent, so a caller that
 * clears everything must subscribe to all three and handle each result separately.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GiftAllMessageRepository implements IModel {

    private IRepositoryManager mManager;

    public GiftAllMessageRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<Object>> clearSystemNotify() {

        return mManager.createRetrofitService(MessageService.class).clearSystemNotify();
    }

    public Observable<BaseBean<Object>> clearPraise() {
        return mManager.createRetrofitService(MessageService.class).clearPraise();
    }

    public Observable<BaseBean<Object>> clearCommentNotify() {
        return mManager.createRetrofitService(MessageService.class).clearCommentNotify();
    }
}
