/*
 * Posts JSON requests through DynamicRepository: a paged DyanmicBean query keyed by lat, lgt, page
 * and limit, and an attention request for a sideId. Both use the same Rx chain as the other
 * presenters: the request runs on io, loading is shown on subscribe and hidden in doFinally, and
 * results arrive on the main thread. Success reaches the Message target as what 0 for page data or
 * what 1 for the attention reply. A failed reply only shows its msg.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.DynamicRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.DyanmicBean;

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

public class DynamicPresenter extends BasePresenter<DynamicRepository> {
    private RxErrorHandler mErrorHandler;

    public DynamicPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(DynamicRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * All four values are sent as the strings given. A null value removes its key, so
     * getDyanmic(msg, null, null, "1", "10") sends only limit and page.
     */
    public void getDyanmic(Message message, String lat, String lgt, String page, String limit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", lat);
            jsonObject.put("lgt", lgt);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // With zero retries, a network failure reaches the error handler at once, and doFinally
        // still hides the loading view.
        mModel.show(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<DyanmicBean>>(mErrorHandler) {
                    // safeSubscribe sends any exception thrown in this onNext to the error
                    // handler. obj carries the DyanmicBean page as what 0.
                    @Override
                    public void onNext(BaseBean<DyanmicBean> baseJson) {
                        if (baseJson.isSuccess()) {
                            message.what = 0;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }


    public void attention(Message message, String sideId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty or null sideId is left out, so the body becomes "{}" and the request is
            // still sent.
            if (!TextUtils.isEmpty(sideId)) {
                jsonObject.put("sideId", sideId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        mModel.attention(body).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> message.getTarget().hideLoading())//隐藏进度条
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> baseJson) {
                        if (baseJson.isSuccess()) {
                            // what 1 carries whatever data the server returns for the attention
                            // request.
                            message.what = 1;
                            message.obj = baseJson.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.getTarget().showMessage(baseJson.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler after the base teardown, so request methods must not be called
        // afterwards.
        mErrorHandler = null;
    }
}
