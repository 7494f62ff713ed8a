/*
 * Model for a detail page that loads an award's details and its paged video list, both from
 * MshangService, keyed by award and user identifiers.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MshangService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MsDetailBean;
import com.bf.shanmi.mvp.model.entity.MsVideoBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class MshangDetailRepository implements IModel {
    private IRepositoryManager mManager;

    public MshangDetailRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 米尚 任务详情
     */
    public Observable<BaseJson<MsDetailBean>> miAwardDetail(String awardId, String userId) {
        // Both ids go straight to the service; the single detail bean comes back in BaseJson.
        return mManager.createRetrofitService(MshangService.class).miAwardDetail(awardId, userId);
    }

    /**
     * 米尚 视频列表
     */
    public Observable<BaseJson<List<MsVideoBean>>> miAwardDetailVideo(String awardId, String pageNum, String pageSize, String userId) {
        // The argument order differs from the detail call: the page values sit between awardId and
        // userId.
        return mManager.createRetrofitService(MshangService.class).miAwardDetailVideo(awardId, pageNum, pageSize, userId);
    }
}
