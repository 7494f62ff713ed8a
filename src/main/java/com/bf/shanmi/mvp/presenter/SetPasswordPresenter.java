/*
 * Sends a password change through SetPasswordRepository. The request runs on io, while loading is
 * shown and hidden on the main thread. On success the server's message text is sent to the target
 * as what 0.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SetPasswordRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SetPasswordPresenter extends BasePresenter<SetPasswordRepository> {
    private RxErrorHandler mErrorHandler;

    public SetPasswordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SetPasswordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * The new password comes first and the old one second, matching the repository call.
     */
    public void modifyPwd(Message msg, String password, String oldPassword) {
        // The first subscribeOn runs the request on io, and the second puts showLoading on the
        // main thread. With zero retries, a failed request goes straight to the error handler.
        mModel
                .modifyPwd(password, oldPassword)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> result) {
                        // On failure the msg text is shown and the target's handler gets nothing.
                        if (result.isSuccess()) {
                            msg.what = 0;
                            // obj holds the server's msg string, not the data, since this response
                            // type carries no useful payload.
                            msg.obj = result.getMsg();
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
        // Drops the error handler after BasePresenter's teardown.
        this.mErrorHandler = null;
    }
}
