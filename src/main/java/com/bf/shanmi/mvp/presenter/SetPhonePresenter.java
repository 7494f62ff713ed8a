/*
 * Requests an SMS code and then changes the phone number through SetPhoneRepository. Both calls
 * show loading on the main thread while the request runs on io. Success sends the server's msg
 * text to the target: what 0 for the code request and what 2 for the phone change.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SetPhoneRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SetPhonePresenter extends BasePresenter<SetPhoneRepository> {
    private RxErrorHandler mErrorHandler;

    public SetPhonePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SetPhoneRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Calls the repository's sms method with newPhone and type unchanged. Unlike modifyPhone, the
     * response is read as BaseBean, so the success check and msg come from that type.
     */
    public void smsCode(Message msg, String newPhone, String type) {
        // The first subscribeOn runs the request on io, and the later one puts showLoading on the
        // main thread. RetryWithDelay(0, 2) gives no retries, so a failed SMS request is not
        // repeated automatically.
        mModel
                .sms(newPhone, type)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> json) {
                        // When isSuccess is false, only the msg text is shown and the target is
                        // not notified.
                        if (json.isSuccess()) {
                            // The what values 0 and 2 let one handler tell the two calls apart.
                            // obj carries the msg string in both cases.
                            msg.what = 0;
                            msg.obj = json.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(json.getMsg());
                        }
                    }
                });
    }

    /**
     * code is the value the user received from smsCode. Both strings are forwarded unchanged.
     */
    public void modifyPhone(Message msg, String newPhone, String code) {
        mModel
                .modifyPhone(newPhone, code)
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
                        if (result.isSuccess()) {
                            // Success comes back as what 2 with the server's msg text in obj, not
                            // the response data.
                            msg.what = 2;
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
        // Clears the error handler after BasePresenter's teardown.
        this.mErrorHandler = null;
    }
}
