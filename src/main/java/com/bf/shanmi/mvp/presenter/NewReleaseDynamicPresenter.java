/*
 * Drives the dynamic-release screen's server calls through NewReleaseDynamicRepository. Each
 * method starts one request, runs it on the IO scheduler and delivers results on the Android main
 * thread. It answers the view by filling the passed Message's what and obj and handing the message
 * to its target. The lock-state, kind and add-dynamic requests show loading when subscribed; the
 * two token requests never show it but hide it on failure. Errors go to the shared RxErrorHandler
 * after loading is hidden, and the what codes 4, 6, 3, 1, 501 and 2 tell the view which reply
 * arrived.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewReleaseDynamicRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.PublishLockStateBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewReleaseDynamicPresenter extends BasePresenter<NewReleaseDynamicRepository> {
    /**
     * Taken from the app component for every ErrorHandleSubscriber here and released in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public NewReleaseDynamicPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewReleaseDynamicRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Fetches whether publishing is locked. Success sends what 4 with the PublishLockStateBean; a
     * non-success reply shows the server's message. The doFinally hides loading on every ending.
     */
    public void getPublishLockState(Message msg) {
        // Each method in this class uses mModel without a null check, so callers need the
        // repository to be set.
        mModel.getPublishLockState()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading()).subscribe(new ErrorHandleSubscriber<BaseBean<PublishLockStateBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<PublishLockStateBean> bean) {
                if (bean.isSuccess()) {
                    msg.what = 4;
                    msg.obj = bean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * Looks up one publish kind by ID and sends what 6 with a single PublishKindBean as obj.
     */
    public void getSpeKindId(Message msg, String ID) {
        mModel.getSpeKindId(ID)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading()).subscribe(new ErrorHandleSubscriber<BaseBean<PublishKindBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<PublishKindBean> bean) {
                if (bean.isSuccess()) {
                    msg.what = 6;
                    msg.obj = bean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * Also sends what 6, but obj here is a List of PublishKindBean. The view must tell the two
     * replies apart by which request it made before casting obj.
     */
    public void getPublishVideoKind(Message msg, String videoId) {
        mModel.getPublishVideoKind(videoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading()).subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<List<PublishKindBean>> bean) {
                if (bean.isSuccess()) {
                    msg.what = 6;
                    msg.obj = bean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().showMessage(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * Publishes the dynamic described by serviceBean; success sends what 3 with the response data.
     * The doFinally is empty, so loading stays shown after success, and only the failure and error
     * paths hide it here.
     */
    public void addDynamic(Message msg, UserVcrBean serviceBean) {
        mModel.addDynamic(serviceBean).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<Object> bean) {
                if (bean.isSuccess()) {
                    msg.what = 3;
                    msg.obj = bean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().hideLoading();
                    msg.getTarget().showMessage(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    /**
     * Fetches the upload token without showing loading. Success sends what 1 with the
     * HuaUploadBean. A non-success reply and an exception both send what 501, so the view hears
     * back once the request ends.
     */
    public void videoGetToken(Message msg) {
        mModel.videoGetToken()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<HuaUploadBean> bean) {
                if (bean.isSuccess()) {
                    msg.what = 1;
                    msg.obj = bean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.what = 501;
                    msg.getTarget().hideLoading();
                    msg.handleMessageToTargetUnrecycle();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Both the LoadingDialogUtil dialog and the view's loading state are cleared
                // before 501 is delivered and the error handler runs.
                LoadingDialogUtil.cancel();
                msg.what = 501;
                msg.getTarget().hideLoading();
                msg.handleMessageToTargetUnrecycle();
                super.onError(t);
            }
        });
    }

    /**
     * Requests the upload token for videoBean, and only success sends a message (what 2). A
     * non-success reply just hides loading, and an exception also clears the LoadingDialogUtil
     * dialog.
     */
    public void getVideoToken(Message msg, RequestUploadVideoBean videoBean) {
        mModel.getVideoToken(videoBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                }).subscribe(new ErrorHandleSubscriber<BaseBean<VideoTokenBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseBean<VideoTokenBean> bean) {
                if (bean.isSuccess()) {
                    msg.what = 2;
                    msg.obj = bean.getData();
                    msg.handleMessageToTargetUnrecycle();
                } else {
                    msg.getTarget().hideLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                LoadingDialogUtil.cancel();
                msg.getTarget().hideLoading();
                super.onError(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the app-wide handler reference is released.
        this.mErrorHandler = null;
    }
}
