/*
 * Requests data for the QR screen and returns it to the view through the caller's Message.
 * getSeckretUrl posts a video id and a user id as JSON, showing loading while it runs, and sends
 * the SeckretBean with code 0. queryMyInviteCode runs without a loading indicator. It sends 9999
 * with the result string on success and 9998 on a rejected result. On a stream error it shows the
 * QRActivity offline view, or sends 9998 to any other target. onDestroy drops the error handler
 * after the base class's own cleanup.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.QRRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SeckretBean;
import com.bf.shanmi.mvp.ui.activity.QRActivity;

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

public class QRPresenter extends BasePresenter<QRRepository> {
    private RxErrorHandler mErrorHandler;

    public QRPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(QRRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * Both ids go into one JSON body exactly as given; a rejected result is dropped without a
     * message or a code.
     */
    public void getSeckretUrl(Message msg, String videoId,String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        mModel.getSeckretUrl(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<SeckretBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<SeckretBean> result) {
                        if (result.isSuccess()) {
                            msg.what = 0;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    public void queryMyInviteCode(Message msg) {
        // Registers for disposal but never calls showLoading or hideLoading, so the doFinally
        // below has nothing to do.
        mModel.queryMyInviteCode()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<String> result) {
                        if (result.isSuccess()) {
                            // On success the code string itself is delivered in obj under 9999.
                            msg.what = 9999;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A rejected result sends 9998 with obj left unset, so the view can
                            // treat it like a failed request.
                            msg.what = 9998;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        // QRActivity gets showNoHTTP(false) instead of a code. Any other target
                        // gets 9998, so it still learns that the request failed. super.onError
                        // then passes the error to the global handler.
                        if (msg.getTarget() instanceof QRActivity) {
                            ((QRActivity) msg.getTarget()).showNoHTTP(false);
                        } else {
                            msg.what = 9998;
                            msg.handleMessageToTargetUnrecycle();
                        }
                        super.onError(t);
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the destroyed presenter no longer holds the app-wide
        // handler.
        mErrorHandler = null;
    }
}
