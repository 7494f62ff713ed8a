/*
 * Checks a user against a group and reports the outcome to the view with msg.what = 25 and the
 * check's result in msg.arg1. The response is a CheckGroupBean rather than a BaseBean, so success
 * is judged by its string code instead of isSuccess. Transport errors hide loading and show a
 * connectivity text but send no code.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.RongGroupRepository;
import com.bf.shanmi.mvp.model.entity.CheckGroupBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RongGroupPresenter extends BasePresenter<RongGroupRepository> {
    private RxErrorHandler mErrorHandler;

    public RongGroupPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RongGroupRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //验证群用户
    public void checkGroupUser(Message msg, String userId, String groupId) {
        // Nothing shows loading here and doFinally is empty; only onError hides loading.
        mModel.checkGroupUser(userId, groupId)   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<CheckGroupBean>(mErrorHandler) {
                    @Override
                    public void onNext(CheckGroupBean bean) {
                        // The code is compared as a string, so only exactly "200" counts as
                        // success; a null code fails the check and shows getMessage().
                        if ("200".equals(bean.getCode())) {
                            msg.what = 25;
                            // The result travels in arg1, so it is an int value; obj is left as it
                            // was.
                            msg.arg1 = bean.getResult();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {//没有网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // After the view is updated, the error is forwarded to the shared
                        // RxErrorHandler.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the handler after the base teardown; no request may start after this.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
