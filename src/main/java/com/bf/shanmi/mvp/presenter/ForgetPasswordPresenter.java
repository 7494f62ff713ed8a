/*
 * Sends SMS-code, reset-password and forgot-password requests through ForgetPasswordRepository and
 * reports each result to the Message target on the main thread. Unlike the other presenters, obj
 * holds the server's msg text rather than reply data. smsCode reports success as what 0 and only
 * shows the msg on failure. resetPwd and forgetPassWord forward both outcomes, what 1 for success
 * and what 2 for failure, so the view must show the failure text itself.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ForgetPasswordRepository;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordRepository> {
    /**
     * Passed to every ErrorHandleSubscriber and set to null in onDestroy, so no request should
     * start after destruction.
     */
    private RxErrorHandler mErrorHandler;

    public ForgetPasswordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ForgetPasswordRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 验证码
     */
    public void smsCode(Message message, String phone, String type) {
        // phone and type go to the repository as separate arguments. With zero retries, a network
        // error reaches mErrorHandler at once.
        mModel.sms(phone, type).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 0;
                            // The view receives the msg text, not the data, as what 0.
                            message.obj = baseJson.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * 重置密码
     */
    public void resetPwd(Message message, String phone, String password, String smsCode) {
        // resetPwd uses BaseJson where the other two methods use BaseBean, and passes its three
        // fields as arguments rather than as a JSON body.
        mModel.resetPwd(phone, password, smsCode).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 1;
                            message.obj = baseJson.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed reply is forwarded as what 2 with its msg, and showMessage
                            // is not called, so the view decides how to show it.
                            message.what = 2;
                            message.obj = baseJson.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 忘记密码
     */
    public void forgetPassWord(Message message, String phone, String password, String smsCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("password", password);
            // The SMS code is sent under the key identifyingCode. A null value would drop that
            // key, because JSONObject.put with null removes the mapping.
            jsonObject.put("identifyingCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.forgetPassWord(requestBody).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            // These codes match resetPwd, so the view can handle replies from both
                            // methods in one branch for what 1 and one for what 2.
                            message.what = 1;
                            message.obj = baseJson.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.what = 2;
                            message.obj = baseJson.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler reference after the base teardown. Subscribers already built keep the
        // handler they were given.
        mErrorHandler = null;
    }
}
