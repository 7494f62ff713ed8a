/*
 * Fetches a page of the attention list and sends an attention request for one user id, each
 * through a single repository call. Requests run on the io scheduler, with loading shown on
 * subscribe and hidden when the stream ends. A successful body goes to the Message's target as
 * code 0 with a ConstractListBean, or code 1 with a ResultBoolean. A body that reports failure has
 * its msg shown, and transport or parse errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MyFrandRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ConstractListBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyFrandPresenter extends BasePresenter<MyFrandRepository> {

    /**
     * Passed to every ErrorHandleSubscriber; set to null in onDestroy, so no request should start
     * after that.
     */
    private RxErrorHandler mErrorHandler;

    public MyFrandPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyFrandRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    public void attentionList(Message message, String page, String limit) {
        // page and limit are forwarded unchanged as strings. The request runs on io, and the later
        // subscribeOn only moves showLoading onto the main thread. The retry limit is 0, so
        // failures reach the handler at once.
        mModel.attentionList(page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Lets the base presenter dispose this request on destruction instead of
                    // delivering to a finished view.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ConstractListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ConstractListBean> usersidBeanBaseJson) {
                        if (usersidBeanBaseJson.isSuccess()) {
                            message.what = 0;
                            message.obj = usersidBeanBaseJson.getData();
                            // Delivered without recycling, so the Message keeps what and obj after
                            // the target has handled it.
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(usersidBeanBaseJson.getMsg());
                        }
                    }

                });
    }

    /**
     * obj is the server's ResultBoolean and str is not set, so the target must remember which
     * userId it sent if it needs to update that row.
     */
    public void attention(Message message, String userId) {
        mModel.attention(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> usersidBeanBaseJson) {
                        if (usersidBeanBaseJson.isSuccess()) {
                            message.what = 1;
                            message.obj = usersidBeanBaseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(usersidBeanBaseJson.getMsg());
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the error handler reference is released.
        super.onDestroy();
        mErrorHandler = null;
    }

}
