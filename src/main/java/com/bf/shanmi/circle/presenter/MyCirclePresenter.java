/*
 * Requests a MyCircleListBean for the paging data in a PageBean through MyCircleRepository. On
 * success it posts the result to the Message's target with what = 2. On failure it shows the
 * server's text, or one of two network messages when an error is thrown. The request runs on the
 * io scheduler, its disposable is registered for teardown and results arrive on the main thread.
 */
package com.bf.shanmi.circle.presenter;

import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.circle.model.MyCircleRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyCirclePresenter extends BasePresenter<MyCircleRepository> {
    private RxErrorHandler mErrorHandler;

    public MyCirclePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyCircleRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 获取已加入的圈子
     * @param msg
     * @param data
     */
    public void queryMyGroupList(Message msg, PageBean data) {
        // RetryWithDelay is given 0 retries, so a failure goes straight to onError. No loading
        // indicator is shown at the start, but doFinally hides one after completion, error or
        // disposal.
        mModel.queryMyGroupList(data)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe((disposable) -> {
                    this.addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<MyCircleListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<MyCircleListBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            // what = 2, with the whole MyCircleListBean as obj.
                            msg.what = 2;
                            msg.obj = baseBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An UnknownHostException gets the first message and any other throwable
                        // the second. super then forwards the error to the global handler.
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
        // The handler is released only after BasePresenter's teardown has run.
        this.mErrorHandler = null;
    }
}
