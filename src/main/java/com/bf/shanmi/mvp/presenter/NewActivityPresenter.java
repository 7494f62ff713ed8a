/*
 * Fetches one page of the activity list and posts it to the view as what=0, wrapped in a loading
 * indicator. The request runs on an io thread, and the reply and the hide-loading step are handled
 * on the main thread. A failed reply shows the server's message instead of posting.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewActivityRepository;
import com.bf.shanmi.mvp.model.entity.ActiveListBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewActivityPresenter extends BasePresenter<NewActivityRepository> {
    private RxErrorHandler mErrorHandler;

    public NewActivityPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewActivityRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 活动列表
     */
    public void activityList(Message msg, String page, String rows) {
        // page and rows go to the model as strings. No JSON body is built for this call.
        mModel.activityList(page, rows)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // The second subscribeOn below makes this callback, and so showLoading, run on
                    // the main thread.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<ActiveListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<ActiveListBean>> bean) {
                        if (bean.isSuccess()) {
                            // obj carries the data list from the BaseJson wrapper unchanged, which
                            // may be an empty list.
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
        // super.onDestroy runs first, then the error handler reference is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
