/*
 * Reads and clears system notification messages through MessageService. Both methods resolve the
 * service from the manager on each call and return its Observable unchanged. Ordering, such as
 * reloading the list after a clear, is up to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyMessageListBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SystemInformatianRepository implements IModel {
    private IRepositoryManager mManager;
    public SystemInformatianRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The caller-built body decides which messages come back; this method adds no parameters.
     */
    public Observable<BaseBean<SystemNotifyMessageListBean>> getSystemNotifyMessageDetail(RequestBody json) {
        MessageService messageService = mManager.createRetrofitService(MessageService.class);
        return messageService.getSystemNotifyMessageDetail(json);
    }

    /**
     * Takes no arguments and returns an untyped envelope, so success can be judged only from
     * BaseBean itself.
     */
    public Observable<BaseBean<Object>> clearSystemNotify() {
        MessageService messageService = mManager.createRetrofitService(MessageService.class);
        return messageService.clearSystemNotify();
    }


}
