/*
 * Sends award-related actions through the repository and reports each outcome to the view via the
 * passed Message: liking, loading an award's video page, auditing, and managing a video. Every
 * method follows the same chain: the request runs on the IO scheduler, loading is shown on
 * subscribe and hidden in doFinally on the main thread, and errors go to the shared
 * RxErrorHandler. On a successful response the data goes into msg.obj with a what code per action:
 * 0 for the video list, 2 for like and audit, 3 for video management. Otherwise only the server
 * message is shown.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.OughtAwardRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MsVideoBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class OughtAwardPresenter extends BasePresenter<OughtAwardRepository> {
    /**
     * Shared by every request's ErrorHandleSubscriber and nulled in onDestroy after the base
     * cleanup.
     */
    private RxErrorHandler mErrorHandler;

    public OughtAwardPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(OughtAwardRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * 点赞
     */
    public void praise(Message msg, String misId) {
        // misId goes to the repository unchanged. RetryWithDelay(0, 2) means a failed like is not
        // re-sent.
        mModel.praise(misId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // The Disposable is registered with the base presenter before loading is
                    // shown, and both run on the main thread because of the subscribeOn that
                    // follows.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> response) {
                        if (response.isSuccess()) {
                            // what 2 is also used by misAudit, so a target receiving both cannot
                            // tell them apart by what alone. obj holds the ResultBoolean.
                            msg.what = 2;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * miAwardDetailVideo大奖详情视频
     */
    public void miAwardDetailVideo(Message msg, String misId, String pageNo, String contentType, String orderingType) {
        // All four arguments are passed through as strings. pageNo is not checked or advanced
        // here, so the caller keeps track of paging.
        mModel.miAwardDetailVideo(misId, pageNo, contentType, orderingType)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MsVideoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MsVideoBean>> response) {
                        if (response.isSuccess()) {
                            msg.what = 0;
                            // No empty-list case is handled here, so an empty page still reaches
                            // the target with what 0.
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }


    /**
     * 审核
     */
    public void misAudit(Message msg, String id, String audit, String remark) {
        // The reply type is BaseJson<Object>, so obj carries untyped data and the target cannot
        // rely on a fixed shape.
        mModel.misAudit(id, audit, remark)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> response) {
                        if (response.isSuccess()) {
                            msg.what = 2;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 视频管理
     */
    public void videoManage(Message msg, String id, String operation) {
        // Ends with what 3, the only code this presenter uses for video management results.
        mModel.videoManage(id, operation)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> response) {
                        if (response.isSuccess()) {
                            msg.what = 3;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
