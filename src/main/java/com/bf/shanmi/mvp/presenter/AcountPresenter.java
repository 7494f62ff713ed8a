/*
 * Runs two wallet requests, a transaction-password check and a logout, and reports each outcome
 * through the caller's Message. Both follow one pattern: the request runs on the IO scheduler, a
 * loading indicator covers it, and the response splits three ways. The three outcomes are success,
 * a failure for which isCheckCode is true, and any other failure, which is shown as text. Separate
 * what codes let the view tell both the calls and the outcomes apart.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AcountRepository;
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
 * 我的钱包
 */
public class AcountPresenter extends BasePresenter<AcountRepository> {

    /**
     * Passed to each subscriber; it is null after onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public AcountPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AcountRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 验证交易密码
     */
    public void checkTransactionPassword(Message msg) {
        mModel.checkTransactionPassword()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides the indicator whether the call succeeds, fails or is disposed.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Success reports code 5 with the response data. A failure for which
                            // isCheckCode is true reports code 6 with the server message as
                            // msg.obj, so the view receives it instead of a shown text.
                            msg.what = 5;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (bean.isCheckCode()) {
                                msg.what = 6;
                                msg.obj = bean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                // Any other failure only shows the server message, and the view
                                // gets no code.
                                msg.getTarget().showMessage(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 退出
     */
    public void logout(Message msg) {
        // Same flow as checkTransactionPassword, with code 10001 for success and 10002 for an
        // isCheckCode failure.
        mModel.logout()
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
                            msg.what = 10001;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            if (bean.isCheckCode()) {
                                msg.what = 10002;
                                msg.obj = bean.getMsg();
                                msg.handleMessageToTargetUnrecycle();
                            } else {
                                msg.getTarget().showMessage(bean.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base presenter's teardown runs first, then the handler reference is released.
        super.onDestroy();
        mErrorHandler = null;
    }
}
