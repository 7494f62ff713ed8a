/*
 * Submits a withdrawal request and tells the view whether it succeeded, needs verification, or
 * failed. The five form fields become a JSON body. The body is posted on the IO scheduler while
 * loading is shown. The reply is then sorted into one of three outcomes.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.DepositPasswordRepository;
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

public class DepositPasswordPresenter extends BasePresenter<DepositPasswordRepository> {

    private RxErrorHandler mErrorHandler;

    public DepositPasswordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(DepositPasswordRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 申请提现
     *
     * @param msg
     * @param account
     * @param opType
     * @param realName
     * @param totalFree
     * @param password
     */
    public void deposit(Message msg, String account, String opType, String realName, String totalFree, String password) {
        // All five values are sent as strings under fixed keys. Android's org.json put drops a key
        // whose value is null, so a null argument is left out of the body rather than sent as
        // null.
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("opType", opType);
            object.put("realName", realName);
            object.put("totalFree", totalFree);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // No onError override is given. Network errors go only to the shared RxErrorHandler, and
        // doFinally still hides loading.
        mModel.deposit(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Code 5 carries the server data on success.
                            msg.what = 5;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else if(baseBean.isCheckCode()){//校验验证码
                            msg.what = 6;
                            msg.obj = baseBean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            //通知 UI
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The error handler reference is dropped after the base presenter's own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
