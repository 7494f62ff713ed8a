/*
 * Wraps the actions on a reward's detail page: liking a video, loading the reward's detail video
 * list, approving, and marking a video as not matching. Praise goes through MainService and the
 * other three go through MshangService, each obtained from the repository manager. Every method
 * returns the service Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.api.service.MshangService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MsVideoBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class OughtAwardRepository implements IModel {

    private IRepositoryManager mManager;

    public OughtAwardRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 点赞
     */

    public Observable<BaseJson<ResultBoolean>> praise(String id) {
        return mManager.createRetrofitService(MainService.class).praise(id);
    }


    /**
     * 我悬赏的-详情
     */

    public Observable<BaseJson<List<MsVideoBean>>> miAwardDetailVideo(String id, String type, String userId, String longId) {
        // The four string identifiers are forwarded in the same order, so the argument order must
        // match the service signature.
        return mManager.createRetrofitService(MshangService.class).miAwardDetailVideo(id, type, userId, longId);
    }

    /**
     * 我悬赏的-审核
     */

    public Observable<BaseJson<Object>> misAudit(String id, String userId, String awardId) {
        return mManager.createRetrofitService(MshangService.class).misAudit(id, userId, awardId);
    }

    /**
     * 我悬赏的-不符合
     */

    public Observable<BaseJson<Object>> videoManage(String id, String operation) {
        // The operation string selects what the service does with the video; no value is checked
        // here.
        return mManager.createRetrofitService(MshangService.class).videoManage(id, operation);
    }
}
