/*
 * Checks the user's existing transaction password with the server and reports the result through
 * the MVPArt Message. The password is sent in a JSON body, and the response becomes one of three
 * results: what 0 with the data on success, what 1 with the server's text when the response is
 * flagged as a check-code case, or an on-screen message otherwise.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.OldDepositPassWordRepository;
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

public class OldDepositPassWordPresenter extends BasePresenter<OldDepositPassWordRepository> {
    private RxErrorHandler mErrorHandler;

    public OldDepositPassWordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(OldDepositPassWordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 校验支付密码
     */
    public void checkOldTransactionPassword(Message msg,String password) {
        // The body is {"password": password}. A JSONException is only printed, and the request
        // still goes out.
        JSONObject object = new JSONObject();
        try {
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), object.toString());
        // Loading is shown on subscribe and hidden in doFinally. With no onError override, thrown
        // errors go only to RxErrorHandler.
        mModel.checkOldTransactionPassword(requestBody)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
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
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if (baseBean.isCheckCode())
                        {
                            msg.what = 1;
                            msg.obj = baseBean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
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
