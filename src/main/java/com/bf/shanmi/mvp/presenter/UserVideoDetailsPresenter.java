/*
 * Presenter for a user's video details screen that sends six repository requests and reports each
 * result to the view through the Message the caller passes in. Every public method uses the same
 * pipeline: the request runs on the io scheduler, loading is shown on the main thread when
 * subscribed, and results are delivered on the main thread. Loading is hidden when the stream
 * ends. A successful BaseJson sets msg.what to a method-specific code from 0 to 5 and msg.obj to
 * the payload, then hands the message to its target. An unsuccessful response only shows the
 * server's text through showMessage, while stream errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.UserVideoDetailsRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.UnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.model.entity.VideoItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * The repository is created by the framework's repository manager and given to BasePresenter,
 * which exposes it to the methods below as mModel.
 */
public class UserVideoDetailsPresenter extends BasePresenter<UserVideoDetailsRepository> {
    /**
     * App-wide error handler passed to every ErrorHandleSubscriber built here; cleared in
     * onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public UserVideoDetailsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(UserVideoDetailsRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Loads one page of video items, with page and size passed on as strings unchanged; on success
     * the view receives the List<VideoItem> with what = 0.
     */
    public void indexInfoVideo(Message msg, String sunNumberId, String drainageLevel, String searchKeyword, String page, String size) {
        mModel.indexInfoVideo(sunNumberId, drainageLevel, searchKeyword, page, size)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets BasePresenter's teardown cancel a request
                    // that is still in flight when the view goes away.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoItem>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoItem>> listBaseJson) {
                        // A response can arrive without a transport error yet still report
                        // failure; only an isSuccess() response reaches the view's message
                        // handling.
                        if (listBaseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = listBaseJson.getData();
                            // The view can tell the six requests apart only by msg.what, because
                            // every method fills the same what and obj fields.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On failure no message is delivered and msg.what keeps whatever value
                            // it had; the view only sees the server's text.
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends a follow request for the given tag; on success the ResultBoolean is delivered with
     * what = 1.
     */
    public void attention(Message msg, String tag) {
        mModel.attention(tag)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> listBaseJson) {
                        if (listBaseJson.isSuccess()) {
                            msg.what = 1;
                            msg.obj = listBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends a praise for the given video id; on success the ResultBoolean is delivered with what =
     * 2.
     */
    public void praise(Message msg, String sunVideoId) {
        mModel.praise(sunVideoId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> listBaseJson) {
                        if (listBaseJson.isSuccess()) {
                            msg.what = 2;
                            msg.obj = listBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the video id together with its owner's id; on success the UnlockVideoBean is delivered
     * with what = 3.
     */
    public void unlockVideo(Message msg, String sunVideoId, String sunVideoUserId) {
        mModel.unlockVideo(sunVideoId, sunVideoUserId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UnlockVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UnlockVideoBean> listBaseJson) {
                        if (listBaseJson.isSuccess()) {
                            msg.what = 3;
                            msg.obj = listBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * Takes no request arguments; on success the UserSunNumberBean is delivered with what = 4.
     */
    public void userYgz(Message msg) {
        mModel.userYgz()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserSunNumberBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserSunNumberBean> listBaseJson) {
                        if (listBaseJson.isSuccess()) {
                            msg.what = 4;
                            msg.obj = listBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * On success the UserGiftCertificateBean for the given sun number id is delivered with what =
     * 5.
     */
    public void userGiftCoupons(Message msg, String sunNumberId) {
        mModel.userGiftCoupons(sunNumberId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread()) //指定主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserGiftCertificateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserGiftCertificateBean> listBaseJson) {
                        if (listBaseJson.isSuccess()) {
                            msg.what = 5;
                            msg.obj = listBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, so pending subscriptions registered through addDispose are
        // disposed before the handler reference is dropped.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
