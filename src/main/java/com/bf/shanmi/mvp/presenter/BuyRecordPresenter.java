/*
 * Requests one page of purchase records by posting a JSON body built from the page and limit
 * strings, then returns the BaseBean payload to the target as msg.what 0 in msg.obj. The request
 * runs on an IO thread, with the loading indicator shown and hidden on the main thread. An
 * unsuccessful response only shows the server message.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.BuyRecordRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BuyRecordBean;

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

public class BuyRecordPresenter extends BasePresenter<BuyRecordRepository> {
    private RxErrorHandler mErrorHandler;

    public BuyRecordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(BuyRecordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void giftShoppingList(Message msg, String page, String limit) {
        // Keys are added only for non-empty values: page "2" with an empty limit posts
        // {"page":"2"}, and two empty values post {}.
        JSONObject param = new JSONObject();
        try {
            if (!TextUtils.isEmpty(page)) {
                param.put("page", page);
            }
            if (!TextUtils.isEmpty(limit)) {
                param.put("limit", limit);
            }
        } catch (JSONException e) {
            // A failed put is logged, and the body is still built from whatever was added before
            // it.
            e.printStackTrace();
        }
        // The JSON string is sent as an application/json request body rather than as separate
        // parameters.
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, param.toString());

        mModel.giftShoppingList(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    // The later subscribeOn(AndroidSchedulers.mainThread()) makes this run on the
                    // main thread; doFinally hides the indicator on success, error or disposal.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<BuyRecordBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<BuyRecordBean> jsonBean) {
                        // The response wrapper here is BaseBean, not BaseJson, but the success
                        // check and the fallback to showMessage are the same.
                        if (jsonBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after base cleanup; earlier subscribers keep their own reference.
        this.mErrorHandler = null;
    }
}
