/*
 * Drives the advertising-release screen's server calls. Each public method takes a Message from
 * the view and starts one request on NewReleaseAdvertisRepository. It reports back by filling
 * msg.what and msg.obj and handing the message to its target view. Each request runs on the IO
 * scheduler, registers its subscription with the presenter and delivers results on the Android
 * main thread. On error, each one hides the view's loading state and then passes the error to the
 * shared RxErrorHandler. The view picks its next step from the what codes set here (3, 1, 501, 11,
 * 2, 8001, 8002).
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewReleaseAdvertisRepository;
import com.bf.shanmi.mvp.model.entity.ADCheckScheduleEntity;
import com.bf.shanmi.mvp.model.entity.AdvertisNameBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewReleaseAdvertisPresenter extends BasePresenter<NewReleaseAdvertisRepository> {
    /**
     * Taken from the app component, handed to every ErrorHandleSubscriber in this class, and
     * released in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public NewReleaseAdvertisPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewReleaseAdvertisRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Submits the advertising video info. Success sends what 3 with the response data; a
     * non-success reply hides loading and shows the server's message. The doFinally is empty, so
     * after success the loading indicator is still showing and hiding it is left to the view.
     */
    public void addAdvertisingVideoInfo(Message msg, UserVcrBean bean) {
        // Each method here skips the request when mModel is null, and the view then gets no
        // message or loading change.
        if (mModel != null) {
            // RetryWithDelay(0, 2) is given zero retries, so a failed request goes straight to
            // onError. The first subscribeOn(io) decides where the request runs. The later
            // subscribeOn(main) only moves the doOnSubscribe block onto the main thread, so
            // showLoading touches the view there.
            mModel.addAdvertisingVideoInfo(bean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                    }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<Object> bean) {
                    if (bean.isSuccess()) {
                        msg.what = 3;
                        msg.obj = bean.getData();
                        // The message is delivered without being recycled, so its what and obj
                        // stay set after this call.
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        msg.getTarget().hideLoading();
                        msg.getTarget().showMessage(bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Loading must be hidden here because no doFinally does it for this request.
                    msg.getTarget().hideLoading();
                    super.onError(t);
                }
            });
        }
    }

    /**
     * Fetches an upload token without showing loading. Success sends what 1 with the
     * HuaUploadBean. A non-success reply and an exception both send what 501, so the view hears
     * back once the request ends either way.
     */
    public void videoGetToken(Message msg) {
        if (mModel != null) {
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
    }

    /**
     * Looks up a name for videoId. Both branches deliver what 11 with bean.getData(), so the view
     * gets what 11 even when the server reports failure. Only the failure branch hides loading,
     * and an exception delivers nothing to the view.
     */
    public void getNickName(Message msg, String videoId) {
        if (mModel != null) {
            mModel.getNickName(videoId)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> addDispose(disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                    }).subscribe(new ErrorHandleSubscriber<BaseBean<AdvertisNameBean>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<AdvertisNameBean> bean) {
                    if (bean.isSuccess()) {
                        msg.what = 11;
                        msg.obj = bean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        msg.what = 11;
                        msg.obj = bean.getData();
                        msg.handleMessageToTargetUnrecycle();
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
    }

    /**
     * Requests a video upload token for videoBean. Success sends what 2 with the VideoTokenBean. A
     * non-success reply only hides loading, with no message or text for the view.
     */
    public void getVideoToken(Message msg, RequestUploadVideoBean videoBean) {
        if (mModel != null) {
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
    }

    /**
     * Queries the ad check schedule with loading shown. Success sends what 8001 with the
     * ADCheckScheduleEntity; a non-success reply shows the server's message.
     */
    public void queryADCheckSchedule(Message msg) {
        if (mModel != null) {
            mModel.queryADCheckSchedule().subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        // The doFinally below hides loading after success, failure, error or
                        // disposal, so this showLoading is paired with a hide on every ending.
                        msg.getTarget().showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading()).subscribe(new ErrorHandleSubscriber<BaseBean<ADCheckScheduleEntity>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<ADCheckScheduleEntity> bean) {
                    if (bean.isSuccess()) {
                        msg.what = 8001;
                        msg.obj = bean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        // This hide, like the one in onError, runs before the doFinally hide, so
                        // the view receives hideLoading twice on these paths.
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
    }

    /**
     * Sends bean to the check request. Success delivers what 8002 with the response data. Loading
     * is shown on subscribe and hidden by doFinally on every ending, as in queryADCheckSchedule.
     */
    public void checkUserInfo(Message msg, ADCheckScheduleEntity bean) {
        if (mModel != null) {
            mModel.checkUserInfo(bean).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> msg.getTarget().hideLoading()).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<Object> bean) {
                    if (bean.isSuccess()) {
                        msg.what = 8002;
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the app-wide handler reference is released.
        this.mErrorHandler = null;
    }
}
