/*
 * Provides three requests, all sent to MainService through the injected manager: a lookup by id
 * string and two calls that take a caller-built RequestBody. Each returns the service Observable
 * unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.EncryptionBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class RongVideoRepository implements IModel {
    private IRepositoryManager mManager;

    public RongVideoRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * The id is passed straight through, with no null or empty check here.
     */
    public Observable<BaseBean<BaseVideoBean>> queryById(String id) {
        return mManager.createRetrofitService(MainService.class).queryById(id);
    }

    /**
     * 查看视频分享之后是否加密
     */
    public Observable<BaseBean<ShareStateBean>> getVideoShare(RequestBody requestBody) {
        // Yields a ShareStateBean inside BaseBean. The format of the body is entirely the caller's
        // choice.
        return mManager.createRetrofitService(MainService.class).getVideoShare(requestBody);
    }

    /**
     * 获取微信小程序链接
     */
    public Observable<BaseBean<EncryptionBean>> getEncryption(RequestBody requestBody) {
        return mManager.createRetrofitService(MainService.class).getEncryption(requestBody);
    }


    @Override
    public void onDestroy() {

    }
}
