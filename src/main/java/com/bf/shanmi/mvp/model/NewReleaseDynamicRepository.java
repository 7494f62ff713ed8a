/*
 * Exposes the network calls behind publishing a dynamic post as RxJava Observables. Each one asks
 * the shared IRepositoryManager for a Retrofit service interface and delegates a single call to
 * it. Four service interfaces are used: PayService for the publish lock state, UserService for
 * publish kinds, VideoService for submitting the post and VideoCommentService for the upload
 * tokens. Nothing here transforms the request or picks a thread, so scheduling, error handling and
 * unwrapping of BaseBean are left to the subscriber.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.PayService;
import com.bf.shanmi.mvp.model.api.UserService;
import com.bf.shanmi.mvp.model.api.VideoCommentService;
import com.bf.shanmi.mvp.model.api.VideoService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.PublishLockStateBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class NewReleaseDynamicRepository implements IModel {

    /**
     * The only state, set once in the constructor. Every method uses it to look up a service at
     * call time, so the repository keeps no service instance of its own.
     */
    private IRepositoryManager mManager;

    public NewReleaseDynamicRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseBean<PublishLockStateBean>> getPublishLockState() {
        return mManager.createRetrofitService(PayService.class)
                .getPublishLockState();
    }

    public Observable<BaseBean<PublishKindBean>> getSpeKindId(String classId) {
        return mManager.createRetrofitService(UserService.class)
                .getSpeKindId(classId);
    }

    public Observable<BaseBean<List<PublishKindBean>>> getPublishVideoKind(String kind) {
        return mManager.createRetrofitService(UserService.class)
                .getPublishVideoKind(kind);
    }

    public Observable<BaseBean<Object>> addDynamic(UserVcrBean userVcrBean) {
        return mManager.createRetrofitService(VideoService.class)
                .addDynamic(userVcrBean);
    }

    public Observable<BaseBean<HuaUploadBean>> videoGetToken() {
        return mManager.createRetrofitService(VideoCommentService.class)
                .videoGetToken();
    }

    public Observable<BaseBean<VideoTokenBean>> getVideoToken(RequestUploadVideoBean bean) {
        return mManager.createRetrofitService(VideoCommentService.class)
                .getVideoToken(bean);
    }


    @Override
    public void onDestroy() {

    }
}
