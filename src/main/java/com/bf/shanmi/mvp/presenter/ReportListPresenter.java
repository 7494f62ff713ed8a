/*
 * Loads the list of video report types and hands it to the view with msg.what = 0 and the list as
 * msg.obj. Loading is shown when the subscription starts and hidden by doFinally on every outcome;
 * a server-side failure only shows the returned message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ReportListRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.VideoReportTypeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ReportListPresenter extends BasePresenter<ReportListRepository> {
    private RxErrorHandler mErrorHandler;

    public ReportListPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ReportListRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    //获取举报列表
    public void getReportList(Message msg) {
        // The request runs on io; the later subscribeOn(mainThread) puts doOnSubscribe, and so
        // showLoading, on the main thread.
        mModel.videoReportType()   //发起请求
                .subscribeOn(Schedulers.io())       //指定发生网络请求的线程
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误时重试,0为重试次数
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())       //指定开始订阅事件的线程
                .observeOn(AndroidSchedulers.mainThread())         //指定执行回调的线程
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .safeSubscribe(new ErrorHandleSubscriber<BaseBean<List<VideoReportTypeBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<VideoReportTypeBean>> bean) {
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


    @Override
    public void onDestroy() {
        // Drops the handler after the base teardown; no request may start after this.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
