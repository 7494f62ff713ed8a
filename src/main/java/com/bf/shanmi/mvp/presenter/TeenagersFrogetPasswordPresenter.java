/*
 * Drives a forgot-password flow: request an SMS code for a phone, then check the code the user
 * typed. Both calls show loading while pending and hide it in doFinally. On success the code
 * request sends what 0 and the check sends what 1, while a failed response shows the server
 * message instead. The view tells the two steps apart only by these codes, so they must stay
 * distinct.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TeenagersFrogetPasswordRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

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

public class TeenagersFrogetPasswordPresenter extends BasePresenter<TeenagersFrogetPasswordRepository> {
    private RxErrorHandler mErrorHandler;

    public TeenagersFrogetPasswordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(TeenagersFrogetPasswordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 验证码
     */
    public void sms(Message msg, String phone, String type) {
        // Phone and type go to the repository as plain arguments rather than as a JSON body.
        // RetryWithDelay(0, 2) allows no retries, so a network error goes straight to the shared
        // handler and the view gets no message.
        mModel.sms(phone, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // doOnSubscribe runs on the main thread because of the later
                    // subscribeOn(mainThread), so showLoading is called on the UI thread.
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
                            msg.what = 0;
                            // On success the payload is the server's message text rather than the
                            // data field.
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 校验手机验证码
     */
    public void phone(Message msg, String phone, String identifyingCode) {
        // Phone "p" and code "1234" become {"phone":"p","identifyingCode":"1234"}. A null value
        // drops its key, because JSONObject.put removes the key for null.
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("identifyingCode", identifyingCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.phone(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            // what 1 marks a passed check, and the response's data object is
                            // passed along in obj.
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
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
