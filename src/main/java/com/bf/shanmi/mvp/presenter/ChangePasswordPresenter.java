/*
 * Sends a new login password to the server and reports the outcome to the page that passed in the
 * Message. setProperty wraps the password in a JSON body and asks the repository for the request.
 * It shows the target's loading state on subscribe and hides it when the stream ends. A successful
 * reply goes back to the target with what 5 and the reply data, while an unsuccessful one only
 * shows the server's message text. Errors thrown by the request go to the shared RxErrorHandler,
 * which onDestroy releases.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ChangePasswordRepository;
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

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordRepository> {
    /**
     * Taken from the AppComponent and passed to each subscriber; it is null after onDestroy, so a
     * request made later would build its subscriber with no handler.
     */
    private RxErrorHandler mErrorHandler;

    public ChangePasswordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ChangePasswordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 修改登录密码
     */
    public void setProperty(Message msg, String passWord) {
        // Android's JSONObject.put drops a key whose value is null, so a null passWord yields an
        // empty object as the body.
        JSONObject object = new JSONObject();
        try {
            object.put("passWord", passWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The first subscribeOn runs the request on the IO pool; the later subscribeOn(mainThread)
        // only moves the doOnSubscribe step, so showLoading runs on the main thread.
        mModel.passwords(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the presenter's teardown cancel the request
                    // if the page goes away first.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal, so the loading state is cleared on
                    // every path.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // 5 is the only code this method sets, and it is sent only when the
                            // server reports success.
                            msg.what = 5;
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
