/*
 * Handles the phone sign-up flow through RegisterRepository: requesting an SMS code, registering
 * an account and logging in. Each call runs on an IO thread while the target shows loading, then
 * handles the reply on the main thread. On success it fills the caller's Message: what 0 with the
 * server's message text for the code, 1 with the register data as a string, and 2 with the
 * LoginMessage. An unsuccessful reply only shows the server's message, and stream errors go to the
 * shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.RegisterRepository;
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

public class RegisterPresenter extends BasePresenter<RegisterRepository> {
    private RxErrorHandler mErrorHandler;

    public RegisterPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RegisterRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 验证码
     */
    public void smsCode(Message message, String phone, String type) {
        // phone and type go to the repository as plain arguments. RetryWithDelay(0, 2) allows no
        // retries, so a failed code request is not repeated.
        mModel.sms(phone, type).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The second subscribeOn makes this run on the main thread whatever thread
                    // called smsCode.
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            message.what = 0;
                            // For a code request only the server's message text is passed on; the
                            // reply data is ignored.
                            message.obj = baseBean.getMsg();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 注册
     */
    public void register(Message message, String phone, String cityId, String cityName, String inviteCode, String lat, String lgt,
                         String nickname, String password, String provinceId, String provinceName, String smsCode,
                         String equipmentId, String equipmentMod, String version, String type) {
        // Fifteen fields go into one JSON body, with the phone under the key account. Android's
        // JSONObject drops any field whose value is null, so a null inviteCode, for example, is
        // left out entirely.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", phone);
            jsonObject.put("cityId", cityId);
            jsonObject.put("cityName", cityName);
            jsonObject.put("inviteCode", inviteCode);
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("nickname", nickname);
            jsonObject.put("password", password);
            jsonObject.put("provinceId", provinceId);
            jsonObject.put("provinceName", provinceName);
            jsonObject.put("smsCode", smsCode);
            jsonObject.put("equipmentId", equipmentId);
            jsonObject.put("equipmentMod", equipmentMod);
            jsonObject.put("version", version);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Not retried on failure, since RetryWithDelay(0, 2) allows no retries.
        mModel.register(requestBody).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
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
                            // The data is passed in its string form, so a data value of 123 would
                            // reach the target as "123". A null is kept as null, because
                            // String.valueOf would turn it into the text "null".
                            message.obj = baseJson.getData() == null ? null : String.valueOf(baseJson.getData());
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    /**
     * 登录
     */
    public void login(Message message, String account, String equipmentId, String equipmentMod, String password, String type, String version) {
        // account and password are sent as given, together with the device fields, version and
        // type; null values are dropped from the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("equipmentId", equipmentId);
            jsonObject.put("equipmentMod", equipmentMod);
            jsonObject.put("password", password);
            jsonObject.put("type", type);
            jsonObject.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // RetryWithDelay(0, 2) allows no retries, so a failed login is reported once rather than
        // resent.
        mModel.login(requestBody).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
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
                            message.what = 2;
                            // what 2 hands the target the LoginMessage from the reply.
                            message.obj = t.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed login only shows the server's message; no what 2 is
                            // delivered.
                            message.getTarget().showMessage(t.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The error handler is released after the base teardown, once this presenter is finished.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
