/*
 * Runs four network requests for a release screen: an upload resource token, a video token, a
 * product tag list and saving video info. Each result goes back to the view through the passed
 * Message. Every method follows the same pattern. It asks the repository for an Observable, runs
 * the request on an io thread, registers the subscription with the base presenter and switches to
 * the main thread for callbacks. Success is signalled by setting msg.what to a method-specific
 * code (1, 2, 1000 or 3) and msg.obj to the response data before handing the message to its
 * target. mErrorHandler is shared by every subscriber and cleared in onDestroy, so no request
 * method may run after that.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ReleaseDiscountRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReleaseDiscountSelectorTagEntity;
import com.bf.shanmi.mvp.model.entity.RequestUploadVideoBean;
import com.bf.shanmi.mvp.model.entity.UserVcrBean;
import com.bf.shanmi.mvp.model.entity.VideoTokenBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.HuaUploadBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ReleaseDiscountPresenter extends BasePresenter<ReleaseDiscountRepository> {
    /**
     * Global RxJava error handler handed to each ErrorHandleSubscriber; the onError overrides
     * forward to it through super.onError.
     */
    private RxErrorHandler mErrorHandler;

    public ReleaseDiscountPresenter(AppComponent appComponent) {
        // mModel is created here through the repository manager, so it is ready before any request
        // method runs.
        super(appComponent.repositoryManager().createRepository(ReleaseDiscountRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    //获取资源token
    public void videoGetToken(Message msg) {
        // The subscribeOn nearest the source (io) decides where the request runs, while the later
        // subscribeOn(mainThread) decides where doOnSubscribe fires; observeOn then moves onNext
        // and onError to the main thread so they can touch the view.
        mModel.videoGetToken()   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<HuaUploadBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<HuaUploadBean> bean) {
                        // Success sends code 1 with the HuaUploadBean as obj; failure still sends
                        // a message, code 501 with obj untouched, so the view gets a reply either
                        // way.
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.what = 501;
                            // Loading is hidden here only on the failure branch; on success the
                            // view handling code 1 is left to hide it.
                            msg.getTarget().hideLoading();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the shared loading dialog and the view's own loading are closed
                        // here, because this chain's doFinally is empty.
                        LoadingDialogUtil.cancel();
                        msg.getTarget().hideLoading();
                        msg.what = 501;
                        // A failed host lookup gets a different text from every other error.
                        if (e instanceof UnknownHostException) {//没有网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        // Network errors send the same 501 as a server-side failure, so the view
                        // cannot tell the two apart by what alone.
                        msg.handleMessageToTargetUnrecycle();
                        // The shared RxErrorHandler sees the error only after the view has been
                        // updated.
                        super.onError(e);
                    }
                });
    }

    //得到视频token
    public void getVideoToken(Message msg, RequestUploadVideoBean request) {
        // Unlike videoGetToken, nothing shows loading here and a failure sends no message, only a
        // text.
        mModel.getVideoToken(request)   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<VideoTokenBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<VideoTokenBean> bean) {
                        // Code 2 carries the VideoTokenBean; a failed response only shows the
                        // server's msg, so a view waiting for code 2 gets no reply.
                        if (bean.isSuccess()) {
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same network-error handling as videoGetToken, but no what code is set or
                        // sent; the view learns of the error only through the shown text.
                        LoadingDialogUtil.cancel();
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {//没有网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }


    //得到标签列表
    public void queryProductTagList(Message msg) {
        mModel.queryProductTagList()   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // This lambda runs on the main thread because of the later
                    // subscribeOn(mainThread), which makes calling showLoading on the view valid
                    // here.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {//取消弹窗
                    // doFinally runs after completion, error or dispose, so loading is hidden on
                    // every path; onNext and onError also hide it, so the view's hideLoading must
                    // tolerate repeated calls.
                    msg.getTarget().hideLoading();
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<ReleaseDiscountSelectorTagEntity>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<ReleaseDiscountSelectorTagEntity>> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            // Code 1000 marks the tag list; obj holds the
                            // List<ReleaseDiscountSelectorTagEntity>, which the view must cast
                            // back.
                            msg.what = 1000;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {//没有网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);

                    }
                });
    }

    //添加视频信息
    public void addVideoInfo(Message msg, UserVcrBean userVcrBean) {
        // Posts the user's video info; loading is shown when the subscription starts and hidden by
        // doFinally.
        mModel.addVideoInfo(userVcrBean)   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {//取消弹窗
                    msg.getTarget().hideLoading();
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        msg.getTarget().hideLoading();
                        if (bean.isSuccess()) {
                            // Code 3 signals the info was saved; obj is whatever data the server
                            // returned, possibly null.
                            msg.what = 3;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On this path hideLoading can run three times: here, before the
                            // branch and in doFinally.
                            msg.getTarget().hideLoading();
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        if (e instanceof UnknownHostException) {//没有网络
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first so the base presenter finishes its teardown before the
        // handler reference is dropped; a request started after this would build its subscriber
        // with a null handler.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
