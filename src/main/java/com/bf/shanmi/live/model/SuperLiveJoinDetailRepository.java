/*
 * Supplies the data calls for a joined reservation's detail view: topic price lists, reservation
 * detail, live room detail, pay info and pay-to-subscribe. Each method asks the shared repository
 * manager for the LiveService Retrofit interface and returns its Observable unchanged. Threading,
 * error handling and reading the BaseBean wrapper are left to the subscriber. No state is kept
 * besides the manager, so the calls can be made in any order.
 */
package com.bf.shanmi.live.model;

import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.mvp.model.api.LiveService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class SuperLiveJoinDetailRepository implements IModel {
    /**
     * Injected manager from which every call here obtains its Retrofit service; only the
     * constructor assigns it.
     */
    private IRepositoryManager mManager;

    public SuperLiveJoinDetailRepository(IRepositoryManager repositoryManager) {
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
        return mManager.createRetrofitService(LiveService.class).queryForType(bean);
    }

    /**
     * 预约详情
     *
     * @param subId
     * @return
     */
    public Observable<BaseBean<LiveReservationDetailEntity>> subscribeDetail(String subId) {
        return mManager.createRetrofitService(LiveService.class).subscribeDetail(subId);
    }

    /**
     * Returns the live room detail for a live id, the same LiveService call that the pull and
     * square-list repositories make.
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
        return mManager.createRetrofitService(LiveService.class).queryLivePayInfo(liveId);
    }

    /**
     * 预约-支付
     *
     * @param subId
     * @return
     */
    public Observable<BaseBean<LiveResultPayEntity>> payAndSubscribe(String subId) {
        // Pays for a reservation keyed by its subscription id; the LiveResultPayEntity comes back
        // inside BaseBean without being inspected here.
        return mManager.createRetrofitService(LiveService.class).payAndSubscribe(subId);
    }

}
