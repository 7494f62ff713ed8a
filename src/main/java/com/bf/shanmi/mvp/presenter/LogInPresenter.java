/*
 * Runs the login screen's server calls as RxJava chains on LogInRepository: device authorization,
 * password login, third-party login check and contact upload. Every chain fetches on an IO thread,
 * shows the loader on the main thread at subscription, and hides it when the chain ends. Results
 * reach the view through the caller's Message, where what names the finished call and obj carries
 * the payload. Transport errors go to mErrorHandler, which is kept until onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.LogInRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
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

public class LogInPresenter extends BasePresenter<LogInRepository> {
    /**
     * Supplied by AppComponent and passed to every ErrorHandleSubscriber built below; cleared in
     * onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public LogInPresenter(AppComponent appComponent) {
        // The repository built here becomes mModel, which every request method calls.
        super(appComponent.repositoryManager().createRepository(LogInRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //授权登录
    public void auth(Message message, String equipmentId, String equipmentMod) {
        // Operator order matters: the first subscribeOn runs the request on IO, RetryWithDelay(0,
        // 2) allows zero retries so a failure goes straight to the error handler, and the later
        // subscribeOn(mainThread) makes doOnSubscribe run on the main thread where views may be
        // touched.
        mModel.auth(equipmentId, equipmentMod)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registers the subscription with BasePresenter so it can be disposed along
                    // with the presenter.
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<LoginMessage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<LoginMessage> t) {
                        // Success sends what 5 with the LoginMessage as obj;
                        // handleMessageToTargetUnrecycle delivers the Message to its view without
                        // recycling it.
                        if (t.isSuccess()) {
                            message.what = 5;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed response is only shown as text, and the view receives no
                            // what code for it.
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    //密码登录
    public void login(Message message, String account, String equipmentId, String equipmentMod, String password, String type, String version) {
        // JSONObject.put with a null value removes the key, so a null password, for example,
        // yields a body with no password field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("equipmentId", equipmentId);
            jsonObject.put("equipmentMod", equipmentMod);
            jsonObject.put("password", password);
            jsonObject.put("type", type);
            jsonObject.put("version", version);
        } catch (JSONException e) {
            // With literal keys and string values put cannot throw here; the catch only satisfies
            // the checked exception.
            e.printStackTrace();
        }

        // OkHttp encodes the string as UTF-8 when the media type names no charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.login(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LoginMessage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LoginMessage> t) {
                        if (t.isSuccess()) {
                            // Same what 0 as checkThirdLogin's success, so the view cannot tell
                            // the two logins apart by what alone.
                            message.what = 0;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    //检测三方登录
    public void checkThirdLogin(Message message, String token, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.checkThirdLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LoginMessage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LoginMessage> t) {
                        if (t.isSuccess()) {
                            message.what = 0;
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            // Code 7001 gets its own path: the view is sent what 7 with obj left
                            // unchanged, instead of an error text. For example, code 7001 gives
                            // what 7, while any other failing code is shown as its message.
                            if (TextUtils.equals(t.getCode(), "7001")) {
                                message.what = 7;
                                message.handleMessageToTargetUnrecycle();
                            } else {
                                message.getTarget().showMessage(t.getMsg());
                            }
                        }
                    }
                });
    }

    //添加联系人
    public void addContactList(Message message, String jsonStr) {
        JSONObject jsonObject = new JSONObject();
        try {
            // jsonStr is stored as a string value, not a nested array, so "[{\"a\":1}]" is sent as
            // {"bookFriends":"[{\"a\":1}]"}.
            jsonObject.put("bookFriends", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.addContactList(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> t) {
                        // Only success notifies the view, with what 100 and no obj; a failed
                        // response just ends with the loader hidden.
                        if (t.isSuccess()) {
                            message.what = 100;
                            message.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers already built keep their own handler, but a request started after this would
        // pass null to ErrorHandleSubscriber.
        this.mErrorHandler = null;
    }
}
