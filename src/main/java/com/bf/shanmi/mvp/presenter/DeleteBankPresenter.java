/*
 * Runs three bank card requests, unbind, bind and edit, and reports a success to the view with its
 * own code in msg.what: 3, 0 and 1. Each call shows loading on subscribe, runs the request on io,
 * returns to the main thread and hides loading when it ends. A server failure shows its message
 * and dispatches nothing. safeSubscribe is used, so an exception thrown inside onNext is routed to
 * onError instead of escaping the stream.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.DeleteBankRepository;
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

public class DeleteBankPresenter extends BasePresenter<DeleteBankRepository> {
    /**
     * Shared error handler given to each subscriber; onDestroy sets it to null.
     */
    private RxErrorHandler mErrorHandler;

    public DeleteBankPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(DeleteBankRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void unbindBankCard(Message msg, String data) {
        // The card to unbind is identified by the raw data string, passed straight to the
        // repository without a JSON body.
        mModel.unbindBankCard(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Because of the following subscribeOn(mainThread), this registration and
                    // showLoading run on the UI thread.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    // On success the server data, which is untyped here, goes to obj with what 3.
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 3;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    public void BindingBankCards(Message msg, String bankName, String cardholderName, String bankNum) {
        // The bind body holds bank name, cardholder name and card number. org.json drops a key
        // whose value is null, so a null argument leaves that field out of the request.
        JSONObject json = new JSONObject();
        try {
            json.put("bankName", bankName);
            json.put("cardholderName", cardholderName);
            json.put("bankNum", bankNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        mModel.BindingBankCards(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    // A successful bind dispatches what 0 with the server data in obj.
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

    public void editBankInfo(Message msg, String bankName, String cardholderName, String bankNum, String id) {
        // Editing sends the same three fields as binding plus id, which picks the card to change.
        // A success dispatches what 1.
        JSONObject json = new JSONObject();
        try {
            json.put("bankName", bankName);
            json.put("cardholderName", cardholderName);
            json.put("bankNum", bankNum);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        mModel.editBankCard(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has released the subscriptions registered through addDispose.
        this.mErrorHandler = null;
    }
}
