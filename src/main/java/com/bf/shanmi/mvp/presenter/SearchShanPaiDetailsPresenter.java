/*
 * Wraps six repository calls (search detail, follow, like, paid unlock, user sun number and gift
 * coupon) and reports each outcome to the view through the caller's Message. Every public method
 * builds the same RxJava chain. The request runs on an io thread, loading is shown when the chain
 * is subscribed and hidden in doFinally, and on success the result goes into the Message with its
 * own what code before being handed to the target. A response whose isSuccess is false only shows
 * its msg text, and stream errors go to the shared RxErrorHandler, so in those cases the target's
 * handler is not called.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SearchShanPaiDetailsRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;
import com.bf.shanmi.mvp.model.entity.UnlockVideoBean;
import com.bf.shanmi.mvp.model.entity.UserGiftCertificateBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SearchShanPaiDetailsPresenter extends BasePresenter<SearchShanPaiDetailsRepository> {
    /**
     * Handed to every ErrorHandleSubscriber this presenter creates. It is null after onDestroy, so
     * a request started after that would get a subscriber built with no handler.
     */
    private RxErrorHandler mErrorHandler;

    /**
     * Gets the repository from the app component's repository manager, which becomes
     * BasePresenter's mModel, and keeps the component's RxErrorHandler for the subscribers.
     */
    public SearchShanPaiDetailsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SearchShanPaiDetailsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * The four strings are forwarded to the repository unchanged. A successful result reaches the
     * target as what 0 with the SearchResultBean in obj.
     */
    public void getSearch(Message msg, String userId, String timeAxisId, String load, String preview) {
        // subscribeOn(io), being closest to the source, decides where the request runs. The later
        // subscribeOn(mainThread) only affects the doOnSubscribe step, so showLoading runs on the
        // main thread, and observeOn(mainThread) moves onNext and doFinally there as well.
        // RetryWithDelay(0, 2) allows no retries, so a failure goes straight to the error handler.
        mModel
                .search(userId, timeAxisId, load, preview)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registers the subscription with the presenter so it can be disposed together
                    // with it.
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally also runs after an error or a disposal, so the indicator shown at
                    // subscribe time is hidden whatever the outcome.
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<SearchResultBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SearchResultBean> result) {
                        // A response that arrives but reports failure is not an Rx error. The user
                        // only sees the server's msg text, and nothing is delivered to the
                        // target's handler.
                        if (result.isSuccess()) {
                            // The codes 0 to 5 tell the target which of the six calls finished, so
                            // one handler can switch on what.
                            msg.what = 0;
                            msg.obj = result.getData();
                            // Writes to the caller's own Message object, so each request that may
                            // overlap with another needs its own Message or what and obj get
                            // overwritten.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }


    /**
     * Follows the user given by followId. Success arrives as what 1 with the ResultBoolean data.
     */
    public void attention(Message msg, String followId) {
        mModel
                .attention(followId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> result) {
                        if (result.isSuccess()) {
                            msg.what = 1;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }
    /**
     * Likes the entry given by timeAxisId. Success arrives as what 2 with the ResultBoolean data.
     */
    public void praise( Message msg, String timeAxisId) {
        mModel
                .praise(timeAxisId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> result) {
                        if (result.isSuccess()) {
                            msg.what = 2;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }
    /*付费视频或图片查看*/
    public void unlockVideo(Message msg, String userId, String timeAxisId) {
        // Sends both ids unchanged. Success arrives as what 3 with the UnlockVideoBean in obj.
        mModel
                .unlockVideo(userId, timeAxisId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UnlockVideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UnlockVideoBean> result) {
                        if (result.isSuccess()) {
                            msg.what = 3;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }
    /*查询用户阳光数*/
    public void userYgz(Message msg) {
        // The request takes no arguments. Success arrives as what 4 with the UserSunNumberBean in
        // obj.
        mModel
                .userYgz()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserSunNumberBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserSunNumberBean> result) {
                        if (result.isSuccess()) {
                            msg.what = 4;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }

    /*获取优惠券 */
    public void userGiftCoupons(Message msg,String couponId) {
        // couponId is passed through unchanged. Success arrives as what 5 with the
        // UserGiftCertificateBean in obj.
        mModel
                .userGiftCoupons(couponId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserGiftCertificateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserGiftCertificateBean> result) {
                        if (result.isSuccess()) {
                            msg.what = 5;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after BasePresenter's own teardown. Subscribers created earlier already received
        // the handler in their constructor.
        this.mErrorHandler = null;
    }

}
