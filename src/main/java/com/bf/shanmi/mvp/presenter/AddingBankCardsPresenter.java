/*
 * Submits a new bank card for the view. The bank name, cardholder name and card number go into one
 * JSON body, and the request runs on the IO scheduler behind a loading indicator. Success comes
 * back on the main thread as msg.what 0 with the response data, while a failed response shows the
 * server message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AddingBankCardsRepository;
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
 * 我的银行卡添加
 */
public class AddingBankCardsPresenter extends BasePresenter<AddingBankCardsRepository> {

    /**
     * Used by the subscriber; it is null after onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public AddingBankCardsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AddingBankCardsRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 我的银行卡添加
     */
    public void BindingBankCards(Message msg, String bankName, String cardholderName, String bankNum) {
        // The keys match the parameter names; JSONObject.put drops a key whose value is null, so a
        // null argument means the server gets fewer fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bankName", bankName);
            jsonObject.put("cardholderName", cardholderName);
            jsonObject.put("bankNum", bankNum);
        } catch (JSONException e) {
            // This only logs, so the body below is still built from whatever keys were added
            // before the exception.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // safeSubscribe routes an exception thrown inside onNext to the error handling instead of
        // letting it escape.
        mModel.BindingBankCards(body)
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
                            msg.what = 0;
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
        mErrorHandler = null;
    }
}
