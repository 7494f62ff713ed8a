/*
 * Fetches the daily promotion message and reports a daily promotion task as done, both through
 * CommentService obtained from the repository manager. Each method returns the service Observable
 * unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.CommentService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.InvitationMsgBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class PopularizeRepository implements IModel {

    private IRepositoryManager mManager;

    public PopularizeRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 每日推广消息
     */

    public Observable<BaseJson<InvitationMsgBean>> invitationMsg(String pageType) {
        return mManager.createRetrofitService(CommentService.class).invitationMsg(pageType);
    }

    /**
     * 每日推广任务完成
     */

    public Observable<BaseJson<Object>> invitationTask(String pageType, String operType) {
        // pageType is sent alongside operType, and neither value is checked here.
        return mManager.createRetrofitService(CommentService.class).invitationTask(pageType, operType);
    }
}
