/*
 * Fetches data through IndexCircleRepository with RxJava and reports back by filling the caller's
 * Message and delivering it to that Message's target view. Both requests subscribe on the io
 * scheduler, deliver results on the Android main thread, and pass each disposable to addDispose
 * for the base presenter to manage. queryCanSeeIdentity replies with what 1300 and the data on
 * success, or 1400 on any failure. queryClassifyTreeList replies with 212 only on success; on
 * failure it just shows a message.
 */
package com.bf.shanmi.index.circle;

import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class IndexCirclePresenter extends BasePresenter<IndexCircleRepository> {
    private RxErrorHandler mErrorHandler;

    public IndexCirclePresenter(AppComponent appComponent) {
        // The repository comes from the app component's repository manager, which is also where
        // the error handler is taken from.
        super(appComponent.repositoryManager().createRepository(IndexCircleRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void queryCanSeeIdentity(Message msg) {
        mModel.queryCanSeeIdentity()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<QueryCanSeeIdentityBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<QueryCanSeeIdentityBean>> bean) {
                        msg.getTarget().hideLoading();
                        // A response can arrive yet report failure. In that case the server's
                        // message is shown and the target still receives 1400, so it hears about
                        // failures of both kinds.
                        if (bean.isSuccess()) {
                            msg.what = 1300;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                            msg.what = 1400;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // An unknown host shows "网络不给力", and any other error shows "网络跑丢了".
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        msg.what = 1400;
                        msg.handleMessageToTargetUnrecycle();
                        // The target is told first, and then the error is handed on to the
                        // subscriber's error handler.
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取分组分类列表
     */
    public void queryClassifyTreeList(Message msg) {
        mModel.queryClassifyTreeList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<CreateGroupSortBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<CreateGroupSortBean>> bean) {
                        msg.getTarget().hideLoading();
                        // On failure no message is delivered, so the fragment keeps its current
                        // tabs.
                        if (bean.isSuccess()) {
                            msg.what = 212;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        if (t instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the error handler when the presenter is destroyed.
        this.mErrorHandler = null;
    }
}
