/*
 * Gathers the calls made by the streamer's side of a live room. These cover topic price and
 * category lookups, starting and stopping the main stream, small lives with joining and leaving
 * the mic, popularity and top contributors, viewer lists, single and bulk mute and block,
 * reservations, gift merging, an upload token, and group-link traffic counts. Each method takes a
 * Retrofit interface from the shared manager and returns its Observable as is. The object holds no
 * state besides that manager and enforces no order between calls such as start and stop. The
 * caller must keep any ids or results that later calls need.
 */
package com.bf.shanmi.live.model;

import com.bf.shanmi.live.entity.LiveAddGroupDrainageBean;
import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.entity.LiveInfoHeatEntity;
import com.bf.shanmi.live.entity.LiveInfoTypeEntity;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserEntity;
import com.bf.shanmi.live.entity.LiveInfoUserListEntity;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.live.entity.LiveStartSmallEntity;
import com.bf.shanmi.live.entity.LiveStopEntity;
import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SuperLivePushRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLivePushRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 查询主题对应的价格列表
     *
     * @param bean
     * @return
     */
    public Observable<BaseBean<List<TopicMoneyRequestBean>>> queryForType(TopicMoneyBean bean) {
        // Same LiveService call as in SuperLiveJoinDetailRepository; the TopicMoneyBean is passed
        // as a typed object, so Retrofit's converter serialises it instead of the caller building
        // a RequestBody.
        return mManager.createRetrofitService(LiveService.class).queryForType(bean);
    }

    /**
     * 大开始直播
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<LiveStartEntity>> startLive(RequestBody body) {
        // Returns a LiveStartEntity; this class keeps nothing from the response, so anything
        // stopLive needs later must be held by the caller.
        return mManager.createRetrofitService(LiveService.class).startLive(body);
    }

    /**
     * 大-停止推流
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<LiveStopEntity>> stopLive(RequestBody body) {
        // The caller-built body is forwarded unchanged, and the reply is a LiveStopEntity.
        return mManager.createRetrofitService(LiveService.class).stopLive(body);
    }

    public Observable<BaseBean<LiveInfoHeatEntity>> queryPopularityInfo(String liveRoomNo) {
        // Reads popularity data for one room number.
        return mManager.createRetrofitService(LiveService.class).queryPopularityInfo(liveRoomNo);
    }

    /**
     * 查询所有直播分类
     */
    public Observable<BaseBean<List<LiveInfoTypeEntity>>> queryAllCategoryList() {
        // Lists every live category with no arguments, unlike the square's tab list in
        // SuperLiveSquareListRepository.
        return mManager.createRetrofitService(LiveService.class).queryAllCategoryList();
    }

    /**
     * 推流-关注
     */
    public Observable<BaseBean<Object>> attention(RequestBody body) {
        // Following uses HttpServer.attentionSearch, the same endpoint the pull side calls.
        return mManager.createRetrofitService(HttpServer.class).attentionSearch(body);
    }

    public Observable<BaseBean<LiveInfoUserListEntity>> viewerListForStreamer(RequestBody body) {
        // Streamer-side viewer list; the viewer side calls viewerListForViewer instead.
        return mManager.createRetrofitService(LiveService.class).viewerListForStreamer(body);
    }

    public Observable<BaseBean<LiveInfoUserDetailEntity>> queryUserInfo(String userId, String liveRoomNo) {
        return mManager.createRetrofitService(LiveService.class).queryUserInfo(userId, liveRoomNo);
    }

    /**
     * Single-user mute and unmute use the same endpoints as the pull side; queryUserGagList and
     * the bulk All variants appear only in this repository.
     */
    public Observable<BaseBean<Object>> doUserGag(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).doUserGag(body);
    }

    public Observable<BaseBean<Object>> cancelUserGag(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).cancelUserGag(body);
    }

    /**
     * Returns the muted users as a LiveInfoUserListEntity, the same type the viewer lists use.
     */
    public Observable<BaseBean<LiveInfoUserListEntity>> queryUserGagList(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).queryUserGagList(body);
    }

    /**
     * Acts on all muted users in one request built by the caller, rather than one call per user.
     */
    public Observable<BaseBean<Object>> cancelUserGagAll(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).cancelUserGagAll(body);
    }

    public Observable<BaseBean<Object>> doUserGagAll(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).doUserGagAll(body);
    }

    /**
     * Blocking mirrors the mute group: single block and unblock, a list query, and a bulk unblock,
     * each taking a caller-built body.
     */
    public Observable<BaseBean<Object>> doUserBlock(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).doUserBlock(body);
    }

    public Observable<BaseBean<Object>> cancelUserBlock(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).cancelUserBlock(body);
    }

    /**
     * The block list comes back in the same LiveInfoUserListEntity shape as the mute list.
     */
    public Observable<BaseBean<LiveInfoUserListEntity>> queryUserBlockList(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).queryUserBlockList(body);
    }

    public Observable<BaseBean<Object>> cancelUserBlockAll(RequestBody body) {
        return mManager.createRetrofitService(LiveService.class).cancelUserBlockAll(body);
    }

    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        // Same upload-token call as the pull side, made through VideoCommentService.
        return mManager.createRetrofitService(VideoCommentService.class).videoGetToken();
    }

    /**
     * 小开始直播
     *
     * @param liveRoomNo
     * @param smallLiveId
     * @return
     */
    public Observable<BaseBean<LiveStartSmallEntity>> smallStartLive(String liveRoomNo, String smallLiveId) {
        // Both the room number and the small live id are sent as separate arguments; neither is
        // checked here.
        return mManager.createRetrofitService(LiveService.class).smallStartLive(liveRoomNo, smallLiveId);
    }

    /**
     * 上麦
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<String>> smallCreateMixStream(RequestBody body) {
        // The server returns a String payload; this class does not keep it, so the caller has to
        // retain it if later calls need it.
        return mManager.createRetrofitService(LiveService.class).smallCreateMixStream(body);
    }

    //下麦
    public Observable<BaseBean<Object>> smallStopLive(String jobId, String taskId) {
        // Takes a jobId and taskId; neither is produced in this class, so the caller supplies
        // both.
        return mManager.createRetrofitService(LiveService.class).smallStopLive(jobId,taskId);
    }

    /**
     * 更新开播状态
     *
     * @param liveRoomNo
     * @return
     */
    public Observable<BaseBean<Object>> updateLiveStatus(String liveRoomNo) {
        // Only the room number is sent; no target status is passed by this method.
        return mManager.createRetrofitService(LiveService.class).updateLiveStatus(liveRoomNo);
    }

    /**
     * 添加预约
     */
    public Observable<BaseBean<Object>> addSubscribe(RequestBody body) {
        // Adds a reservation from a caller-built body; the reply carries no typed payload.
        return mManager.createRetrofitService(LiveService.class).addSubscribe(body);
    }

    /**
     * 合并直播礼物
     *
     * @param liveRoomNo
     * @return
     */
    public Observable<BaseBean<Object>> mergeLiveGift(String liveRoomNo) {
        // Keyed by room number alone, and the reply carries no typed payload.
        return mManager.createRetrofitService(LiveService.class).mergeLiveGift(liveRoomNo);
    }

    /**
     * 查询排名靠前的贡献用户
     *
     * @param liveRoomNo
     * @return
     */
    public Observable<BaseBean<List<LiveInfoUserEntity>>> queryTopViewer(String liveRoomNo) {
        // Top contributors come back as a plain List of LiveInfoUserEntity, not the list entity
        // used for viewer lists.
        return mManager.createRetrofitService(LiveService.class).queryTopViewer(liveRoomNo);
    }

    /**
     * 主播-查询群聊列表
     *
     * @param liveId
     * @return
     */
    public Observable<BaseBean<List<LiveGroupEntity>>> queryGroupForLiveViewer(String liveId) {
        // Calls the same LiveService endpoint as the viewer side's method of the same name.
        return mManager.createRetrofitService(LiveService.class).queryGroupForLiveViewer(liveId);
    }

    /**
     * 查询群链接列表
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<PageBean<List<LiveGroupEntity>>>> queryGroupListForLive(RequestBody body) {
        // Returns a PageBean whose content is a List of groups, unlike the unpaged list returned
        // by queryGroupForLiveViewer.
        return mManager.createRetrofitService(LiveService.class).queryGroupListForLive(body);
    }

    /**
     * 增加群链接引流量
     *
     * @param bean
     * @return
     */
    public Observable<BaseBean<Object>> addGroupDrainage(LiveAddGroupDrainageBean bean) {
        // Adding and reducing send the same LiveAddGroupDrainageBean type, so only the method
        // chosen decides the direction of the change.
        return mManager.createRetrofitService(LiveService.class).addGroupDrainage(bean);
    }

    /**
     * 减少群链接引流量
     *
     * @param bean
     * @return
     */
    public Observable<BaseBean<Object>> reduceGroupDrainage(LiveAddGroupDrainageBean bean) {
        return mManager.createRetrofitService(LiveService.class).reduceGroupDrainage(bean);
    }

}
