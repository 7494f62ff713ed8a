/*
 * Loads invitation information for a user and submits an invitation task with a code. Both calls
 * run on an I/O thread, with the target view's loading indicator shown until they end.
 * getInvitationMsg hands success data to the view as what 0 and shows a reported failure as text.
 * getInvitationTask reports both outcomes through the Message, with what 1 or 2 and the server's
 * text in obj. rxErrorHandler receives transport errors and is cleared in onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.PopularizeRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.InvitationMsgBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PopularizePresenter extends BasePresenter<PopularizeRepository> {

    /**
     * Handed to both subscribers for errors that reach onError; it is null after onDestroy.
     */
    private RxErrorHandler rxErrorHandler;

    public PopularizePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PopularizeRepository.class));
        this.rxErrorHandler = appComponent.rxErrorHandler();
    }

    public void getInvitationMsg(Message msg, String userId) {
        mModel.invitationMsg(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter dispose the request on
                    // teardown.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<InvitationMsgBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseJson<InvitationMsgBean> invitationMsgBeanBaseJson) {
                        if (invitationMsgBeanBaseJson.isSuccess()) {
                            msg.what = 0;
                            msg.obj = invitationMsgBeanBaseJson.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(invitationMsgBeanBaseJson.getMsg());
                        }
                    }
                });
    }

    public void getInvitationTask(Message msg, String uid, String invitationCode) {
        // uid and invitationCode are passed to the repository unchanged.
        mModel.invitationTask(uid, invitationCode)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> data) {
                        if (data.isSuccess()) {
                            msg.what = 1;
                            // On success obj holds the server's message text, not the payload, so
                            // the view receives a string for both outcomes.
                            msg.obj = data.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A reported failure goes to the view as what 2 instead of being shown
                            // here, so the view decides how to present it.
                            msg.what = 2;
                            msg.obj = data.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * Base teardown runs first, then the handler reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }


}
