/*
 * Backs the messaging and contacts screen with Observables. These cover connection records,
 * following and friend lists, clearing notifications, the last customer-service message, group
 * audit and membership lists, and group notice state. Each method requests a Retrofit service
 * (HttpServer, MessageService or CircleService) from the injected IRepositoryManager and forwards
 * its argument unchanged. Two PageBean types meet here: the circle package's PageBean is the
 * request for the group lists, while the group audit reply is wrapped in the entity package's
 * PageBean. That one is written fully qualified because the circle one is imported.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.circle.api.CircleService;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.db.GroupNotifyInfo;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.MessageService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CommunicationEditorEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListAttentionEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListFriendEntity;
import com.bf.shanmi.mvp.model.entity.CommunicationListRecordEntity;
import com.bf.shanmi.mvp.model.entity.CustomServiceLastMsgBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class NewsletterRepository implements IModel {

    private IRepositoryManager mManager;

    public NewsletterRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseBean<CommunicationListRecordEntity>> queryConnectionList(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).queryConnectionList(requestBody);
    }

    public Observable<BaseBean<CommunicationListAttentionEntity>> unflist(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).unflist(requestBody);
    }

    public Observable<BaseBean<CommunicationListFriendEntity>> friends(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).friends(requestBody);
    }

    /**
     * The three clear calls take no body and return an untyped BaseBean<Object>, so callers can
     * only check the envelope. They go through MessageService, not HttpServer.
     */
    public Observable<BaseBean<Object>> clearSystemNotify() {
        return mManager.createRetrofitService(MessageService.class).clearSystemNotify();
    }

    public Observable<BaseBean<Object>> clearPraise() {
        return mManager.createRetrofitService(MessageService.class).clearPraise();
    }

    public Observable<BaseBean<Object>> clearCommentNotify() {
        return mManager.createRetrofitService(MessageService.class).clearCommentNotify();
    }

    public Observable<BaseBean<CustomServiceLastMsgBean>> getLastUserMsg(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(MessageService.class).getLastUserMsg(requestBody);
    }

    public Observable<BaseBean<CommunicationEditorEntity>> queryPrecondition(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(HttpServer.class).queryPrecondition(requestBody);
    }

    /**
     * Takes the circle PageBean as the request but returns the entity PageBean of GroupNoticeBean.
     * Changing either type here must still match HttpServer.queryGroupAuditList, or the delegation
     * stops compiling.
     */
    public Observable<BaseBean<com.bf.shanmi.mvp.model.entity.PageBean<List<GroupNoticeBean>>>> queryGroupAuditList(@Body PageBean pageBean) {
        return mManager.createRetrofitService(HttpServer.class).queryGroupAuditList(pageBean);
    }

    public Observable<BaseBean<MyCircleListBean>> queryMyGroupList(PageBean pageBean) {
        return mManager.createRetrofitService(CircleService.class).queryMyGroupList(pageBean);
    }

    //一键清空申请列表
    public Observable<BaseBean<Object>> delAllApply() {
        return mManager.createRetrofitService(CircleService.class).delAllApply();
    }

    // 查询群未读消息
    public Observable<BaseBean<GroupNotifyInfo>> queryGroupNotifyInfo() {
        // Reads the unread group notice summary from HttpServer as a GroupNotifyInfo from the db
        // package. The matching clear-all and read-all calls go through CircleService instead.
        return mManager.createRetrofitService(HttpServer.class).queryGroupNotifyInfo();
    }

    // 一键已读
    public Observable<BaseBean<Object>> readAllNotify() {
        return mManager.createRetrofitService(CircleService.class).readAllNotify();
    }

    @Override
    public void onDestroy() {

    }
}
