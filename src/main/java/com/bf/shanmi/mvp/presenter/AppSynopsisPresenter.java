/*
 * Fetches four pieces of content, the results of getShanMiApp, getProtocol, getPrivacyPolicy and
 * getSocietyConvention, and hands each to the view. Every method follows the same pattern: the
 * request runs on the IO scheduler while a loading indicator is shown from the main thread. On
 * success the untyped response data goes out through the caller's Message, with what set to 1 to 4
 * in that order. A non-success response only shows the server message, and stream errors go to the
 * shared error handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AppSynopsisRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * app简介
 */
public class AppSynopsisPresenter extends BasePresenter<AppSynopsisRepository> {

    /**
     * Set from the app component and shared by all four subscribers; it is null after onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public AppSynopsisPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AppSynopsisRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取app简介
     */
    public void getShanMiApp(Message msg) {
        // The first subscribeOn pins the network call to the IO scheduler; the second moves only
        // doOnSubscribe to the main thread, where showLoading runs.
        mModel.getShanMiApp()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // addDispose ties the request to the presenter so it can be disposed with it.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally hides the indicator after success, failure or disposal.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 1 marks the getShanMiApp result; because msg.obj is typed
                            // Object, what is the only field telling the four results apart.
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 获取用户协议
     */
    public void getProtocol(Message msg) {
        mModel.getProtocol()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 2 marks the getProtocol result.
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 获取隐私政策
     */
    public void getPrivacyPolicy(Message msg) {
        mModel.getPrivacyPolicy()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 3 marks the getPrivacyPolicy result.
                            msg.what = 3;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 获取社区公约
     */
    public void getSocietyConvention(Message msg) {
        mModel.getSocietyConvention()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 4 marks the getSocietyConvention result.
                            msg.what = 4;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the handler reference is released.
        super.onDestroy();
        mErrorHandler = null;
    }
}
