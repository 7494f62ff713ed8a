package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MessageSystemNotifyBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * Model with a single call for the system notice list.
 */
public class NotifyMessageRepository implements IModel {

    private IRepositoryManager mManager;

    public NotifyMessageRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    /**
     * The capitalised name matches the service method, so rename both together. No arguments are
     * sent, so no paging comes from this side.
     */
    public Observable<BaseBean<MessageSystemNotifyBean>> NotifyMessageList() {
        return mManager.createRetrofitService(MessageService.class).NotifyMessageList();
    }

    @Override
    public void onDestroy() {

    }
}
