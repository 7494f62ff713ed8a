/*
 * Drives three actions on one red package (receive, refund, and appeal or withdraw), each posting
 * a JSON body to RedEnvelopesDetailRepository. All three run the call on an IO thread with the
 * target's loading indicator shown. Each returns a RedPackageDetailBean that reaches the target
 * through the caller's Message, with what 207 for receive, 208 for refund, 209 for status "6" and
 * 210 for any other status. A failed reply shows the server's message instead, and stream errors
 * go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RedEnvelopesDetailRepository;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;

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

public class RedEnvelopesDetailPresenter extends BasePresenter<RedEnvelopesDetailRepository> {
    private RxErrorHandler mErrorHandler;

    public RedEnvelopesDetailPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RedEnvelopesDetailRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 领取红包
     */
    public void receiveRedPackage(Message msg, String id) {
        // The body is {"id": id}; Android's JSONObject drops a null id, leaving {}.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // With RetryWithDelay(0, 2) a failed receive is not retried, so the request is subscribed
        // only once.
        mModel.receiveRedPackage(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the later subscribeOn; the IO scheduler
                    // set first still governs the request.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides the indicator after success, failure or disposal.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<RedPackageDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RedPackageDetailBean> bean) {
                        if (bean.isSuccess()) {
                            // what 207 tells the target this RedPackageDetailBean comes from a
                            // receive.
                            msg.what = 207;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 退回红包
     */
    public void refundRedPackage(Message msg, String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // Uses the same body as a receive, and is again not retried, since RetryWithDelay(0, 2)
        // allows no retries.
        mModel.refundRedPackage(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<RedPackageDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RedPackageDetailBean> bean) {
                        if (bean.isSuccess()) {
                            // what 208 marks the returned detail as the result of a refund.
                            msg.what = 208;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 申诉（status "6"）或撤回（status "9"）
     */
    public void appeal(Message msg, String id, String status, String type) {
        // id, status and type are sent unchanged. status also picks the what code once the reply
        // succeeds.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("status", status);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        mModel.appeal(body)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<RedPackageDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<RedPackageDetailBean> bean) {
                        if (bean.isSuccess()) {
                            // status is read from the argument, not the reply. "6" gives 209,
                            // while "9", any other string or null gives 210, since
                            // "6".equals(null) is false.
                            msg.what = "6".equals(status) ? 209 : 210;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed reply is only shown as the server's message. msg is not
                            // sent, so neither 209 nor 210 arrives.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears the error handler after BasePresenter's own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
