/*
 * Runs the two steps of the password reset flow: requesting a verification code for an account,
 * then submitting the phone, new password and code. Each step builds a JSON body, sends it on an
 * io thread with a loading indicator, and handles the reply on the main thread. On success the
 * Message carries the server's message text as obj, with what=0 for the code request and what=1
 * for the reset. Any failed reply shows that text through showMessage instead. The code request
 * must be made first so the user has a code to pass to the reset.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewForgetPwdRepository;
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

public class NewForgetPwdPresenter extends BasePresenter<NewForgetPwdRepository> {
    private RxErrorHandler mErrorHandler;

    public NewForgetPwdPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewForgetPwdRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 忘记密码验证码
     */
    public void smsCodeNew(Message msg, String account) {
        JSONObject object = new JSONObject();
        try {
            // Only the account goes in this body. A null account removes the key, so an empty
            // object would be sent.
            object.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.smsNew(body)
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
                            msg.what = 0;
                            // obj is the server's message string, not response data, so the view
                            // can show the confirmation text directly.
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 忘记密码
     */
    public void forgetPassWord(Message msg, String phone, String password, String identifyingCode) {
        // All three values are sent as JSON strings under phone, password and identifyingCode. Any
        // null argument is dropped from the body.
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("password", password);
            object.put("identifyingCode", identifyingCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.forgetPassWord(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The second subscribeOn makes showLoading run on the main thread, while the
                    // request itself runs on io.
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
                            // As with the code request, obj holds the server's message text, and
                            // what=1 marks a completed reset.
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the error handler reference is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
