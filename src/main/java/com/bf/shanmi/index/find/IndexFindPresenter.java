/*
 * Runs two network queries for the find screen and reports each result to the requesting view
 * through the passed Message. Each call subscribes on the IO scheduler, registers its disposable
 * with the presenter and delivers on the main thread. The result goes into msg.obj under a what
 * code that the view switches on. queryForType reports only successes, under 99999, while
 * queryCanSeeIdentity reports data under 1300 and any failure under 1400.
 */
package com.bf.shanmi.index.find;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.blankj.utilcode.util.LogUtils;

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

public class IndexFindPresenter extends BasePresenter<IndexFindRepository> {
    private RxErrorHandler mErrorHandler;



    public IndexFindPresenter(AppComponent appComponent) {
        // The app's repository manager creates the repository, which becomes mModel; the error
        // handler is kept for the subscribers.
        super(appComponent.repositoryManager().createRepository(IndexFindRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 按类型查询
     */
    public void queryForType(Message msg, TopicMoneyBean topicMoneyBean) {
        // An unsuccessful response sends nothing to the view. Errors get only the handler's
        // default processing, and the empty doFinally touches no loading state.
        mModel.queryForType(topicMoneyBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))

                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> result) {
                        LogUtils.e(result.getCode());
                        if (result.isSuccess()) {
                            msg.what = 99999;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }
                });
    }

    /**
     * 查询可见身份
     */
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
                    public void onNext(BaseBean<List<QueryCanSeeIdentityBean>> response) {
                        // Loading is hidden here, in onError and again in doFinally, so the view's
                        // hideLoading can run more than once per request.
                        msg.getTarget().hideLoading();
                        if (response.isSuccess()) {
                            msg.what = 1300;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // Failure reported by the server: shows its message and still sends
                            // 1400, leaving obj as it was.
                            msg.getTarget().showMessage(response.getMsg());
                            msg.what = 1400;
                            msg.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        msg.getTarget().hideLoading();
                        // An unknown host gets one message and every other error another. Both
                        // then report 1400 and pass the error on to the base subscriber's
                        // handling.
                        if(t instanceof UnknownHostException){
                            msg.getTarget().showMessage("网络不给力");
                        }else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        msg.what = 1400;
                        msg.handleMessageToTargetUnrecycle();
                        super.onError(t);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown.
        this.mErrorHandler = null;
    }
}
