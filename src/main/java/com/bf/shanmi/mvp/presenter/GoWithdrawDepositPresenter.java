/*
 * Submits a withdrawal request: seven caller-supplied strings go to the repository's
 * userWithdrawal call, which runs on the IO pool while the view shows a loading indicator until
 * the call ends. Unlike most presenters here, both outcomes reach the view through the Message.
 * Success is sent as what 0 and a refusal as what 1, each carrying the server's message text
 * rather than data.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.GoWithdrawDepositRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class GoWithdrawDepositPresenter extends BasePresenter<GoWithdrawDepositRepository> {
    private RxErrorHandler mErrorHandler;

    public GoWithdrawDepositPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GoWithdrawDepositRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 申请提现
     */
    public void getCouponPackage(Message msg, String userId, String userName, String account, String sun, String way, String bank, String invoice) {
        // All arguments are forwarded unchanged as strings. RetryWithDelay(0, 2) allows no
        // retries, so a failure reaches the error handler on the first attempt.
        mModel.userWithdrawal(userId, userName, account, sun, way, bank, invoice)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refusal is also sent as a message, so the view decides how to show
                            // it. Transport errors still go to the error handler and produce no
                            // what code.
                            msg.what = 1;
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
