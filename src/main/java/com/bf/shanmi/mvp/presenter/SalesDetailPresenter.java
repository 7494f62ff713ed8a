/*
 * Loads one page of sales detail records for a user and passes them to the view through a Message.
 * Both request methods build the same JSON body from page, limit and userId and fetch it through
 * the repository on the IO scheduler. They show loading while subscribed and hide it at the end.
 * On success they set what to 0 for page 1 or 1 for later pages, so the target can replace or
 * append its list. A non-success reply only shows the server message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.SalesDetailBean;
import com.bf.shanmi.mvp.model.entity.SalesDetailRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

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
 * 描述: 销售明细 Presenter
 */
public class SalesDetailPresenter extends BasePresenter<SalesDetailRepository> {

    /**
     * Taken from the AppComponent at construction and handed to every ErrorHandleSubscriber, so
     * request failures go to the app-wide handler; cleared in onDestroy.
     */
    private RxErrorHandler mErrorHandler;

    public SalesDetailPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(SalesDetailRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    /**
     * page is also captured by the subscriber to choose msg.what; all three values go out as JSON
     * strings, so page 2 becomes "2" in the body.
     */
    public void getSalesDetail(final Message msg, String userId, final int page, int limit) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("page", String.valueOf(page));
            paramsJson.put("limit", String.valueOf(limit));
            paramsJson.put("userId", userId);
        } catch (JSONException e) {
            // A failed put is only logged; the request still goes out with whatever keys were
            // already added.
            e.printStackTrace();
        }
        //设置请求参数类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsJson.toString());

        mModel.getSalesDetail(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // The later subscribeOn(mainThread) makes this callback run on the main
                    // thread, so showLoading is called on the UI thread; registering the
                    // disposable lets the presenter cancel the call when it is destroyed.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, server error or failure alike, so the loading indicator
                    // is cleared on every outcome.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<SalesDetailBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<SalesDetailBean>> bean) {
                        if (bean.isSuccess()) {
                            // Example: page 1 yields what 0 (first page), page 3 yields what 1 (a
                            // further page); the list itself goes in obj.
                            if (page == 1) {
                                msg.what = 0;
                            } else {
                                msg.what = 1;
                            }
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    public void getSalesDetail2(final Message msg, String userId, final int page, int limit) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("page", String.valueOf(page));
            paramsJson.put("limit", String.valueOf(limit));
            paramsJson.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //设置请求参数类型
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsJson.toString());

        // Same flow and message codes as getSalesDetail, only the repository call differs, so a
        // target cannot tell the two responses apart by what.
        mModel.getSalesDetail2(body)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<SalesDetailBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<SalesDetailBean>> bean) {
                        if (bean.isSuccess()) {
                            if (page == 1) {
                                msg.what = 0;
                            } else {
                                msg.what = 1;
                            }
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
        // The base destroy releases the disposables collected by addDispose, so pending requests
        // stop reaching a torn-down view.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
