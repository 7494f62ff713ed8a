/*
 * Fetches one page of wallet records for the logged-in user and sends the list to the target as
 * msg.what 0 with the data in msg.obj. It uses the same pipeline as the other presenters here: the
 * request runs on an IO thread, the loading indicator is handled on the main thread, and stream
 * errors go to the error handler. A response marked unsuccessful only shows the server's message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.BalanceRecordRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PaikeWalletRecordBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class BalanceRecordPresenter extends BasePresenter<BalanceRecordRepository> {
    private RxErrorHandler mErrorHandler;

    public BalanceRecordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(BalanceRecordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getPaikeWalletRecord(Message msg, String page) {
        // The user id is read from LoginUserInfoUtil when this method is called, not when the
        // request runs; the page string is passed through unchanged.
        mModel.paikeWalletRecord(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    // Runs on the main thread because of the later
                    // subscribeOn(AndroidSchedulers.mainThread()); the paired hideLoading in
                    // doFinally fires on success, error or disposal.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<PaikeWalletRecordBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<PaikeWalletRecordBean>> jsonBean) {
                        // When isSuccess is false, no msg is sent to the target.
                        if (jsonBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after base cleanup; requests started earlier keep the reference their subscriber
        // was given.
        this.mErrorHandler = null;
    }
}
