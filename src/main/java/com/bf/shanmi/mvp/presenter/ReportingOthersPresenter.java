/*
 * Sends a report about a user and uploads picture attachments, with each result delivered to the
 * view through the passed Message. reportingUsers signals success with what = 0, and
 * upLoadMorePics with what = 1 and the server's list of strings as obj. Both chains run the
 * request on an io thread, call back on the main thread and hide loading in doFinally. A failed
 * response only shows the server's message, and transport errors go to the shared RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ReportingOthersRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ReportingOthersPresenterBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MultipartBody;

public class ReportingOthersPresenter extends BasePresenter<ReportingOthersRepository> {
    private RxErrorHandler mErrorHandler;

    public ReportingOthersPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ReportingOthersRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //举报用户
    public void reportingUsers(Message msg, ReportingOthersPresenterBean body) {
        // This chain never calls showLoading, yet doFinally still calls hideLoading, so it can
        // only close an indicator the view raised itself.
        mModel.reportingUsers(body)   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {//取消弹窗
                    msg.getTarget().hideLoading();
                })
                //结果处理
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            // Code 0 signals the report was accepted; obj is the server's data,
                            // possibly null.
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }


    //上传多张图片
    public void upLoadMorePics(Message msg, List<String> pathList) {
        // Each path becomes one part named file, with the full path string as its filename and the
        // body from ShanCommonUtil.getHttpBody; for example, two paths give two file parts in list
        // order.
        MultipartBody.Builder builder = new MultipartBody.Builder(); //先创建Builder
        for (int i = 0; i < pathList.size(); i++) {
            File file = new File(pathList.get(i));
            builder.addFormDataPart("file", pathList.get(i), ShanCommonUtil.getHttpBody(file));  //给Builder添加参数
        }
        // An empty pathList leaves the builder with no parts, and OkHttp's build() then throws
        // IllegalStateException on the calling thread before any request is made.
        MultipartBody requestBody = builder.build();

        // The multipart body is assembled on the calling thread; only the upload itself runs on
        // io.
        mModel.upLoadMorePics(requestBody)   //发起请求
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<String>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<String>> bean) {
                        if (bean.isSuccess()) {
                            // Code 1 carries the List<String> the server returned as obj.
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
        // Drops the handler after the base teardown; no request may start after this.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
