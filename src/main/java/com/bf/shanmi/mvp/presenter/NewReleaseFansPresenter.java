/*
 * Presenter that runs five server requests for a fans-release screen (a fans-count list, a push
 * count, a release submission and two kinds of upload token) and reports each result to the view
 * through the caller's Message. Every method builds the same RxJava chain: the request runs on an
 * io thread, the subscription is registered with the base presenter, and results arrive on the
 * main thread. The view tells results apart by msg.what: 1000, 9, 3, 1 or 2. Business failures are
 * shown as a message or only end the loading state, and thrown errors go to the shared
 * RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import android.text.TextUtils;

import com.bf.shanmi.mvp.model.NewReleaseFansRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReleaseFansPushBean;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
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

public class NewReleaseFansPresenter extends BasePresenter<NewReleaseFansRepository> {
    /**
     * Passed to every ErrorHandleSubscriber, so thrown errors still reach app-wide handling after
     * the local hideLoading; onDestroy sets it to null.
     */
    private RxErrorHandler mErrorHandler;

    public NewReleaseFansPresenter(AppComponent appComponent) {
        // The repository becomes the base presenter's mModel, and each request method here checks
        // mModel for null before using it.
        super(appComponent.repositoryManager().createRepository(NewReleaseFansRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    public void getFansCountList(Message msg) {
        if (mModel != null) {
            // With a retry count of 0, RetryWithDelay lets the first error through to onError.
            // Because of the later subscribeOn(mainThread), doOnSubscribe and showLoading run on
            // the main thread, while the request itself stays on the io scheduler set first.
            mModel.getFansCountList()
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(disposable -> {
                        // Registering the Disposable lets the base presenter cancel the request
                        // when it is destroyed.
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .doFinally(() -> {
                        // doFinally runs after success, error or disposal, so loading ends in
                        // every case even where a branch below has already hidden it.
                        msg.getTarget().hideLoading();
                    }).subscribe(new ErrorHandleSubscriber<BaseBean<List<String>>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<List<String>> listBaseBean) {
                    // On success the list goes out as obj under what 1000, and the view routes on
                    // that code.
                    if (listBaseBean.isSuccess()) {
                        msg.what = 1000;
                        msg.obj = listBaseBean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        // On a business failure the target gets no message, only the server's text
                        // as a prompt.
                        msg.getTarget().hideLoading();
                        msg.getTarget().showMessage(listBaseBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    msg.getTarget().hideLoading();
                    // Loading is hidden first, and then super passes the error to the shared
                    // RxErrorHandler.
                    super.onError(t);
                }
            });
        }
    }

    public void fansPushCountAndSun(Message msg, String age, String cityName, String sex, String fansCount) {
        // All four values are sent as JSON strings, so fansCount "100" becomes "fansCount":"100".
        // On Android, putting a null value removes the key, so a null argument is left out of the
        // body.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("age", age);
            jsonObj.put("cityName", cityName);
            jsonObj.put("sex", sex);
            jsonObj.put("fansCount", fansCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is built before the mModel check and is dropped unused when mModel is null.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        if (mModel != null) {
            mModel.fansPushCountAndSun(requestBody)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .doFinally(() -> {
                        msg.getTarget().hideLoading();
                    }).subscribe(new ErrorHandleSubscriber<BaseBean<ReleaseFansPushBean>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<ReleaseFansPushBean> listBaseBean) {
                    if (listBaseBean.isSuccess()) {
                        // A successful push-count result reaches the view under what 9, with the
                        // ReleaseFansPushBean as obj.
                        msg.what = 9;
                        msg.obj = listBaseBean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        msg.getTarget().hideLoading();
                        msg.getTarget().showMessage(listBaseBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    msg.getTarget().hideLoading();
                    super.onError(t);
                }
            });
        }
    }

    public void addFansRelease(Message msg, UserVcrBean fansReleaseRequest) {
        if (mModel != null) {
            mModel.addFansRelease(fansReleaseRequest)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                        msg.getTarget().showLoading();
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .doFinally(() -> {
                        msg.getTarget().hideLoading();
                    }).subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<Object> listBaseBean) {
                    // Success and server code "4001" both send what 3. Success carries the data in
                    // obj, while 4001 carries the server text in str, so the view must check str
                    // or obj to tell them apart.
                    if (listBaseBean.isSuccess()) {
                        msg.getTarget().hideLoading();
                        msg.what = 3;
                        msg.obj = listBaseBean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    } else if (TextUtils.equals(listBaseBean.getCode(), "4001")) {
                        msg.getTarget().hideLoading();
                        msg.what = 3;
                        msg.str = listBaseBean.getMsg();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        msg.getTarget().hideLoading();
                        msg.getTarget().showMessage(listBaseBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    msg.getTarget().hideLoading();
                    super.onError(t);
                }
            });
        }
    }

    /**
     * 视频发布获取上传令牌
     *
     * @param msg
     */
    public void videoGetToken(Message msg) {
        // The method shows no loading itself, and doFinally is empty. Its failure paths close a
        // loading state and the LoadingDialogUtil dialog, which the caller may have opened. A
        // successful upload token reaches the view under what 1.
        if (mModel != null) {
            mModel.videoGetToken()
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .doFinally(() -> {

                    }).subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<HuaUploadBean> listBaseBean) {
                    if (listBaseBean.isSuccess()) {
                        msg.what = 1;
                        msg.obj = listBaseBean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        // A failed token response only ends loading: no message is sent to the
                        // target and no prompt is shown.
                        msg.getTarget().hideLoading();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // The shared loading dialog is cancelled as well as the target's loading
                    // state, so neither stays open after a thrown error.
                    LoadingDialogUtil.cancel();
                    msg.getTarget().hideLoading();
                    super.onError(t);
                }
            });
        }
    }


    /**
     * 获取视频上传token
     *
     * @param msg
     * @param requestUploadBean
     */
    public void getVideoToken(Message msg, RequestUploadVideoBean requestUploadBean) {
        if (mModel != null) {
            // This has the same structure as videoGetToken, but it sends requestUploadBean and
            // delivers a VideoTokenBean under what 2.
            mModel.getVideoToken(requestUploadBean)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                    .doOnSubscribe(disposable -> {
                        addDispose(disposable);
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                    .doFinally(() -> {

                    }).subscribe(new ErrorHandleSubscriber<BaseBean<VideoTokenBean>>(mErrorHandler) {
                @Override
                public void onNext(BaseBean<VideoTokenBean> listBaseBean) {
                    if (listBaseBean.isSuccess()) {
                        msg.what = 2;
                        msg.obj = listBaseBean.getData();
                        msg.handleMessageToTargetUnrecycle();
                    } else {
                        msg.getTarget().hideLoading();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    LoadingDialogUtil.cancel();
                    msg.getTarget().hideLoading();
                    super.onError(t);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The base onDestroy runs first so it can clean up registered subscriptions, and then the
        // error handler reference is released.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
