/*
 * Lists the user's local video productions and acts on a single video, both through MsgService.
 * localVideoList takes a caller-built RequestBody, while videoManage takes only a videoId String.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class LocalProductionRepository implements IModel {

    private IRepositoryManager mManager;

    public LocalProductionRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<List<LocalProductionBean>>> localVideoList(RequestBody params) {

        return mManager.createRetrofitService(MsgService.class).localVideoList(params);
    }

    /**
     * MsgService.videoManage decides what is done with videoId, since this method adds nothing to
     * the request.
     */
    public Observable<BaseBean<Object>> videoManage(String videoId) {
        return mManager.createRetrofitService(MsgService.class).videoManage(videoId);
    }
}
