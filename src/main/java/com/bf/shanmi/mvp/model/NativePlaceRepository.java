/*
 * Model for a list of the user's local works that loads them a page at a time and removes one,
 * both through the message service.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NativePlaceRepository implements IModel {
    private IRepositoryManager mManager;


    public NativePlaceRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 本作视频列表
     */
    public Observable<BaseJson<List<LocalProductionBean>>> localVideo(String pageNum, String pageSize) {
        // Page number and page size are strings from the caller; items arrive as
        // LocalProductionBean in BaseJson.
        return mManager.createRetrofitService(MsgService.class).localVideo(pageNum, pageSize);
    }
    /**
     * 删除视频
     */
    public Observable<BaseBean<Object>> videoManage(String productionId) {
        // Uses the BaseBean envelope with an untyped payload, unlike the list call's BaseJson.
        return mManager.createRetrofitService(MsgService.class).videoManage(productionId);
    }
}
