/*
 * Fetches notification messages through two service interfaces obtained from the shared
 * IRepositoryManager: MessageService for the system notice list and MsgService for paged platform
 * messages. The two return different envelopes, BaseBean and BaseJson, so their results need
 * separate unwrapping.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MessageService;
import com.bf.shanmi.mvp.model.api.service.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MessageSystemNotifyBean;
import com.bf.shanmi.mvp.model.entity.MsgNotifyBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NotifyMessageRepository implements IModel {

    private IRepositoryManager mManager;

    public NotifyMessageRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseBean<MessageSystemNotifyBean>> NotifyMessageList() {
        return mManager.createRetrofitService(MessageService.class).NotifyMessageList();
    }

    //平台通知消息分页(type 为消息类型)
    public Observable<BaseJson<List<MsgNotifyBean>>> platMsg(String page, String rows, String type) {
        // page, rows and type pass through unchanged as Strings, so the caller formats the
        // numbers, for example "1" and "20" for the first page of twenty.
        return mManager.createRetrofitService(MsgService.class).platMsg(page, rows, type);
    }

    @Override
    public void onDestroy() {

    }
}
