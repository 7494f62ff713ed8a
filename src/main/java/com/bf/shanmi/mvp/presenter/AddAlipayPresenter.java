/*
 * Binds, unbinds and edits an Alipay account for the view. Bind and edit serialize their fields
 * into a JSON object sent as an application/json body, while unbind passes only an id to the
 * repository. Each call shows a loading indicator, runs the request on the IO scheduler and
 * delivers the result on the main thread. Successes reach the view as msg.what 0 (bind), 1
 * (unbind) or 2 (edit) with the response data, and failures show the server message. safeSubscribe
 * is used, so an exception thrown in onNext goes to the subscriber's error handling instead of
 * escaping.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AddAlipayRepository;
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

/**
 * 绑定支付宝
 */
public class AddAlipayPresenter extends BasePresenter<AddAlipayRepository> {

    /**
     * Passed to every subscriber; it is cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public AddAlipayPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AddAlipayRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 绑定支付宝
     */
    public void bindingAlipay(Message msg, String aliNumber) {
        // aliNumber is the only field; JSONObject.put removes a mapping when the value is null, so
        // a null aliNumber leaves the key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aliNumber", aliNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSONException branch only logs, so the request still goes out with whatever keys
        // were put.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.bindingAlipay(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hidden on success, error or disposal alike.
                    msg.getTarget().hideLoading();
                })
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 0 means binding succeeded; msg.obj holds the untyped response
                            // data.
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 解绑支付宝
     */
    public void unbindAliPay(Message msg, String id) {
        // The id goes straight to the repository with no JSON body.
        mModel.unbindAliPay(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * 编辑支付宝
     */
    public void editAliPay(Message msg, String aliNumber, String id) {

        // The new aliNumber and the record id travel in one body; either key is omitted if its
        // value is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aliNumber", aliNumber);
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.editAliPay(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 2 separates an edit result from bind (0) and unbind (1).
                            msg.what = 2;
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
        // Releases the handler after the base presenter's own teardown.
        super.onDestroy();
        mErrorHandler = null;
    }
}
