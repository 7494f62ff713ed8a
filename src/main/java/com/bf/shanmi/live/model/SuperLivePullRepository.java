/*
 * Gathers the network calls a viewer's live-room screen makes: listing and entering rooms,
 * following, viewer lists and profiles, gifts and wallet balance, reports, likes, an upload token,
 * group chats, and the mute, kick and warning actions. Each method obtains a Retrofit interface
 * from the shared manager and returns that Observable without mapping it. Most use LiveService,
 * but following uses HttpServer and the token uses VideoCommentService. The repository keeps no
 * state besides the manager, so any ordering between calls is up to the caller.
 */
package com.bf.shanmi.live.model;

import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.entity.LiveInfoAdminWarringEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoGiftEntity;
import com.bf.shanmi.live.entity.LiveInfoListEntity;
import com.bf.shanmi.live.entity.LiveInfoReportEntity;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserListEntity;
import com.bf.shanmi.live.entity.LiveInfoWalletEntity;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SuperLivePullRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLivePullRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 拉流-查询直播列表
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<LiveInfoListEntity>> queryLiveList(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).queryLiveList(body);
    }

    /**
     * 拉流-观看直播
     *
     * @param liveId
     * @return
     */
    public Observable<BaseBean<LiveInfoDetailEntity>> watchLive(String liveId) {
        return mManager.createRetrofitService(LiveService.class).watchLive(liveId);
    }

    /**
     * 拉流-关注
     */
    public Observable<BaseBean<Object>> attention(RequestBody body) {
        // Following goes through HttpServer.attentionSearch rather than LiveService; the caller
        // builds the body that endpoint reads.
        return mManager.createRetrofitService(HttpServer.class).attentionSearch(body);
    }

    /**
     * 根据房间号查询看播观众列表
     */
    public Observable<BaseBean<LiveInfoUserListEntity>> viewerListForViewer(RequestBody body) {
        // Viewer-side list; the streamer side calls viewerListForStreamer in
        // SuperLivePushRepository instead.
        return mManager.createRetrofitService(LiveService.class).viewerListForViewer(body);
    }

    public Observable<BaseBean<LiveInfoUserDetailEntity>> queryUserInfo(String userId, String liveRoomNo) {
        // Looks up one user's detail within a room; both arguments go straight to LiveService with
        // no null or empty check here.
        return mManager.createRetrofitService(LiveService.class).queryUserInfo(userId, liveRoomNo);
    }

    public Observable<BaseBean<LiveInfoGiftEntity>> queryAllGiftList() {
        // Loads the full gift list in one call, with no paging arguments.
        return mManager.createRetrofitService(LiveService.class).queryAllGiftList();
    }

    /**
     * 房间送礼
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> giveGift(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).giveGift(body);
    }

    public Observable<BaseBean<LiveInfoWalletEntity>> balance() {
        // Takes no arguments and returns the wallet entity wrapped in BaseBean.
        return mManager.createRetrofitService(LiveService.class).balance();
    }

    /**
     * 查询举报类型
     *
     * @return
     */
    public Observable<BaseBean<List<LiveInfoReportEntity>>> getLiveReportTypeList() {
        return mManager.createRetrofitService(LiveService.class).getLiveReportTypeList();
    }

    /**
     * app举报用户
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> addLiveReport(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).addLiveReport(body);
    }

    /**
     * 拉流-直播点赞
     *
     * @param liveId
     * @param mSerialNumber
     * @return
     */
    public Observable<BaseBean<String>> praiseNew(String liveId, String mSerialNumber) {
        // Sends a like for the live; mSerialNumber is forwarded untouched, and the server's reply
        // is a String payload.
        return mManager.createRetrofitService(LiveService.class).praiseNew(liveId, mSerialNumber);
    }

    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        // The only call here that uses VideoCommentService; the token arrives as a HuaUploadBean.
        return mManager.createRetrofitService(VideoCommentService.class).videoGetToken();
    }

    /**
     * 看播-查询群聊列表
     *
     * @param liveId
     * @return
     */
    public Observable<BaseBean<List<LiveGroupEntity>>> queryGroupForLiveViewer(String liveId) {
        return mManager.createRetrofitService(LiveService.class).queryGroupForLiveViewer(liveId);
    }

    /**
     * 对普通用户进行禁言
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> doUserGag(RequestBody body) {
        // Mute, unmute and kick each take a caller-built body and return BaseBean<Object>, so only
        // the wrapper's status carries meaning.
        return mManager.createRetrofitService(LiveService.class).doUserGag(body);
    }

    /**
     * 对普通用户取消禁言
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> cancelUserGag(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).cancelUserGag(body);
    }

    /**
     * 对用户进行踢除
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> doUserBlock(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).doUserBlock(body);
    }

    /**
     * 查询所有告警文案
     *
     * @return
     */
    public Observable<BaseBean<List<LiveInfoAdminWarringEntity>>> queryAllWarnMessage() {
        // Takes no arguments and returns the whole list of warning-text entities at once.
        return mManager.createRetrofitService(LiveService.class).queryAllWarnMessage();
    }

    /**
     * 对普通用户进行发送警告
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> sendWarnMessage(RequestBody body) {
        // Forwards the caller-built body unchanged; nothing here checks it against the list from
        // queryAllWarnMessage.
        return mManager.createRetrofitService(LiveService.class).sendWarnMessage(body);
    }

}
