/*
 * Gathers the network calls a publish flow needs: upload credentials, gift-ticket use, saving a
 * draft, publishing or publishing a draft, kind lookups and the publish lock state. Each method
 * fetches the matching Retrofit proxy from the shared repository manager and returns its
 * observable without transformation, so no request runs until the caller subscribes.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.PayService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.api.service.UserService;
import com.bf.shanmi.mvp.model.api.service.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.PublishLockStateBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class UploadServiceRepository implements IModel {
    private IRepositoryManager mManager;

    public UploadServiceRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * Uses the imported api.VideoCommentService and returns the commonsdk HuaUploadBean;
     * videoGetHuaToken below calls a method of the same name on a different service interface with
     * a different bean type, so the two are not interchangeable.
     */
    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        return mManager.createRetrofitService(VideoCommentService.class).videoGetToken();
    }

    public Observable<BaseBean<UseCouponBean>> useGiftTicket(RequestBody requestBody) {
        return mManager.createRetrofitService(GiftService.class).useGiftTicket(requestBody);
    }

    /**
     * 华为上传凭证（/huawei/obs/policy），供发布页上传视频使用
     */
    public Observable<BaseBean<com.bf.shanmi.mvp.model.entity.HuaUploadBean>> videoGetHuaToken() {
        // Fully qualified names are needed here because the imports already bind
        // VideoCommentService and HuaUploadBean to other packages.
        return mManager.createRetrofitService(com.bf.shanmi.mvp.model.api.service.VideoCommentService.class).videoGetToken();
    }

    /**
     * 本地视频保存（草稿）
     */
    public Observable<BaseBean<Object>> saveLocalVideo(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).saveLocalVideo(requestBody);
    }

    /**
     * 发布闪拍
     */
    public Observable<BaseBean<Object>> publishShanpai(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).publishShanpai(requestBody);
    }

    /**
     * 草稿箱视频发布
     */
    public Observable<BaseBean<Object>> manuscriptPublish(RequestBody requestBody) {
        return mManager.createRetrofitService(VideoService.class).manuscriptPublish(requestBody);
    }

    /**
     * The code string goes straight to UserService.getSpeKindId, which yields a single
     * PublishKindBean, while getPublishVideoKind returns the whole list.
     */
    public Observable<BaseBean<PublishKindBean>> getSpeKindId(String code) {
        return mManager.createRetrofitService(UserService.class).getSpeKindId(code);
    }

    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoKind() {
        return mManager.createRetrofitService(UserService.class).getPublishVideoKind();
    }

    /**
     * 查询发布视频解锁开关状态
     */
    public Observable<BaseBean<PublishLockStateBean>> getPublishLockState() {
        return mManager.createRetrofitService(PayService.class).getPublishLockState();
    }

    @Override
    public void onDestroy() {

    }
}
