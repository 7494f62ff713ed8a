/*
 * Runs three network calls for phone binding and third-party registration: posting an account to
 * getCode, checking a phone and SMS code, and registering with a serialized body. Each public
 * method builds its request, gets an Observable from the BindPhoneRepository model, and runs it on
 * an IO thread while the view's loading indicator is shown and hidden on the main thread. Results
 * return through the passed Message: success sets msg.what (0 for sms and getCode, 2 for
 * thirdRegister) and hands the message to its target. A response that reports failure only shows
 * the server's message, and thrown errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.BindPhoneRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RegisterBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.core.Instance;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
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

public class OpenPhonePresenter  extends BasePresenter<BindPhoneRepository> {
    /**
     * Error handler from the app component, passed to every subscriber so transport and parsing
     * failures get the shared handling; it is set to null in onDestroy, after which any new
     * subscriber would be built with null.
     */
    private RxErrorHandler mErrorHandler;

    public OpenPhonePresenter(AppComponent appComponent) {
        // The repository manager builds the model that every method here calls through mModel.
        super(appComponent.repositoryManager().createRepository(BindPhoneRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * Sends phone and code to the model; on success msg.obj carries the server's message text
     * rather than a data object.
     */
    public void sms(final Message msg,String phone,String code) {
        mModel.sms(phone, code)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    // Passes the subscription to the base presenter's addDispose so it is tracked
                    // with the presenter's other requests.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = baseBean.getMsg();

                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A response that arrives but reports failure is not an error: the
                            // target only shows the message and never receives msg.
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    public void getCode(final Message msg,String account) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is the JSON object {"account": account}; for example, account "abc" gives
            // {"account":"abc"}. If put throws, the trace is printed and the empty object is still
            // sent.
            jsonObject.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getCode(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            msg.what = 0;

                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.getMessage();
                        // Delegating keeps the shared error handling for every failure of this
                        // request.
                        super.onError(t);
                    }
                });
    }

    public void thirdRegister(final Message msg, RegisterBody registerBody) {
        // Gson serializes the whole RegisterBody into the JSON request body.
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"), Instance.gson.toJson(registerBody));//创建RequestBody
        mModel.thirdRegister(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) ->{
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<LoginMessage>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<LoginMessage> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what 2, with the LoginMessage data in obj, tells the target that
                            // registration returned a login result.
                            msg.what= 2;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Also closes the dialog managed by LoadingDialogUtil, in addition to the
                        // hideLoading call in doFinally.
                        LoadingDialogUtil.cancel();
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the presenter no longer holds the handler.
        this.mErrorHandler = null;
    }
}
