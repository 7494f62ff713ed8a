/*
 * Model layer for publishing a local video. It asks the repository manager for MsgService and
 * returns that service's Observable.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MsgService;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

/**
 * 发布本地作品
 */
public class NativePlaceIssueRepository implements IModel {
    private IRepositoryManager mManager;

    public NativePlaceIssueRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The twelve values are passed on in order as the form fields of publishLocalVideo.
     */
    public Observable<BaseJson<Object>> publishLocalVideo(String name, String province, String city, String lgt,
                                                          String lat, String vLock, String perm, String friendsArr,
                                                          String draft, String comment, String typeArr, String videoId) {
        // Gets the service from the manager on each call. Null or empty strings are forwarded
        // exactly as given.
        return mManager.createRetrofitService(MsgService.class).publishLocalVideo(name, province, city, lgt, lat,
                vLock, perm, friendsArr, draft, comment, typeArr, videoId);
    }
}
