/*
 * Loads system notifications and pages of platform notices through NotifyMessageRepository and
 * returns results to the caller through the MVPArt Message. Both requests run the network call on
 * the io scheduler. They show loading on the main thread at subscribe time and hide it in
 * doFinally. On success they set msg.what and msg.obj and dispatch the message, and on a failed
 * response they show the server's msg.
 */
package com.bf.shanmi.mvp.presenter;

import android.annotation.SuppressLint;

import com.bf.shanmi.mvp.model.NotifyMessageRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MessageSystemNotifyBean;
import com.bf.shanmi.mvp.model.entity.MsgNotifyBean;
import com.bf.shanmi.mvp.ui.fragment.NotifyMessageFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NotifyMessagePresenter extends BasePresenter<NotifyMessageRepository> {
    private RxErrorHandler mErrorHandler;

    public NotifyMessagePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NotifyMessageRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Success sends what 1 with a MessageSystemNotifyBean. This endpoint's response is a BaseBean,
     * while platMsg's is a BaseJson holding a list.
     */
    public void NotifyMessageList(Message msg) {
        mModel.NotifyMessageList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<MessageSystemNotifyBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<MessageSystemNotifyBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onError(Throwable t) {
                        //判断无网络回调
                        if (t instanceof UnknownHostException) {
                            // Only a NotifyMessageFragment target gets the no-network view. Other
                            // targets, and any other error type, see nothing here and rely on
                            // RxErrorHandler through super.onError.
                            if (msg.getTarget() instanceof NotifyMessageFragment) {
                                ((NotifyMessageFragment) msg.getTarget()).showNoHTTP();
                            }
                        }
                        super.onError(t);
                    }
                });

    }


    /**
     * One page of platform notices of the given type; the result is what 0 with the list in obj.
     */
    public void platMsg(Message msg, String page, String rows, String type) {
        // page, rows and type are passed to the repository as strings, unchecked. There is no
        // onError override, so errors reach only ErrorHandleSubscriber's default handling.
        mModel.platMsg(page, rows, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<MsgNotifyBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<MsgNotifyBean>> baseJson) {
                        if (baseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the handler once BasePresenter's teardown has run.
        this.mErrorHandler = null;
    }
}
