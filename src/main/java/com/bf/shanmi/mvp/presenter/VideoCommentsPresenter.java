/*
 * Presenter for a video comments view that posts a comment and fetches two user records through
 * its repository, reporting each result through the caller's Message. All three methods share one
 * pipeline: the request runs on the io scheduler, loading is shown on the main thread at
 * subscription and hidden in doFinally, and a successful BaseJson sets msg.what and msg.obj before
 * the message is handed to its target. An unsuccessful response only shows the server's text, and
 * stream errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.VideoCommentsRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.model.entity.VideoCommtsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class VideoCommentsPresenter extends BasePresenter<VideoCommentsRepository> {
    /**
     * Shared error handler given to each ErrorHandleSubscriber; released in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public VideoCommentsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(VideoCommentsRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Sends the comment text with the reply id and host position as given; on success the
     * VideoCommtsBean is delivered with what = 0.
     */
    public void comment(Message msg, String sunVideoId, String commentText, String replyId, String hostPosition) {
        mModel.comment(sunVideoId, commentText, replyId, hostPosition)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<VideoCommtsBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<VideoCommtsBean> listBaseJson) {
                        // Only a successful response reaches the view's message handling;
                        // otherwise msg.what is left unchanged.
                        if (listBaseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = listBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * UserVideoDetailsPresenter makes the same repository call but tags its result what = 4, while
     * here success uses what = 1, so the codes only have meaning for this presenter's view.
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
     * On success the UserGiftCertificateBean for the given sun number id is delivered with what =
     * 2.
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
                            msg.what = 2;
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
        // Base teardown disposes pending requests before the error handler reference is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
