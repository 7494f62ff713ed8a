/*
 * Feeds the live square: category tabs, the full and filtered live lists, the user's start-live
 * info, and entry to a room, whether free or paid. Each method requests the LiveService Retrofit
 * interface from the shared manager and returns its Observable untouched. A paid room takes a
 * separate path from watchLive. queryLivePayInfo fetches the pay info, and payAndWatch pays and
 * returns a LiveResultPayEntity. The caller chooses which path to take.
 */
package com.bf.shanmi.live.model;

import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoListEntity;
import com.bf.shanmi.live.entity.LiveInfoListTypeEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class SuperLiveSquareListRepository implements IModel {
    private IRepositoryManager mManager;

    public SuperLiveSquareListRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * app广场-类别tab列表
     *
     * @return
     */
    public Observable<BaseBean<List<LiveInfoListTypeEntity>>> queryCategoryTabList() {
        return mManager.createRetrofitService(LiveService.class).queryCategoryTabList();
    }

    /**
     * app广场-直播tab列表
     *
     * @return
     */
    public Observable<BaseBean<LiveInfoListEntity>> queryLiveListAll(RequestBody body) {
        // Returns the list for the square's live tab, filtered by whatever the caller encoded in
        // the body; queryLiveList below calls a different endpoint with the same body and result
        // types.
        return mManager.createRetrofitService(LiveService.class).queryLiveListAll(body);
    }

    /**
     * 个人信息栏目
     *
     * @return
     */
    public Observable<BaseBean<LiveFrontInfoEntity>> queryStartLiveInfo() {
        return mManager.createRetrofitService(LiveService.class).queryStartLiveInfo();
    }

    /**
     * app查询直播列表
     *
     * @param body
     * @return
     */
    public Observable<BaseBean<LiveInfoListEntity>> queryLiveList(RequestBody body) {
        // Same LiveService endpoint as SuperLivePullRepository.queryLiveList, taking a
        // caller-built body.
        return mManager.createRetrofitService(LiveService.class).queryLiveList(body);
    }

    /**
     * app观看直播
     * 免费直播接口
     *
     * @param liveId
     * @return
     */
    public Observable<BaseBean<LiveInfoDetailEntity>> watchLive(String liveId) {
        return mManager.createRetrofitService(LiveService.class).watchLive(liveId);
    }

    // ========================== 付费 ===============================

    /**
     * 查询付费相关信息
     *
     * @param liveId
     * @return
     */
    public Observable<BaseBean<LiveFrontPayInfoEntity>> queryLivePayInfo(String liveId) {
        // Keyed by live id; the reply is a LiveFrontPayInfoEntity passed through without
        // inspection.
        return mManager.createRetrofitService(LiveService.class).queryLivePayInfo(liveId);
    }

    /**
     * 付费观看
     *
     * @param liveId
     * @return
     */
    public Observable<BaseBean<LiveResultPayEntity>> payAndWatch(String liveId) {
        // Pays and enters in one request keyed by live id, unlike payAndSubscribe in
        // SuperLiveJoinDetailRepository, which is keyed by a subscription id.
        return mManager.createRetrofitService(LiveService.class).payAndWatch(liveId);
    }

}
