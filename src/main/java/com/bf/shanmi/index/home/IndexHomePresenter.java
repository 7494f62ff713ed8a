/*
 * Fetches two lists for the home screen and reports each result to the view through the caller's
 * Message: a list for a given TopicMoneyBean, and the visible video tags. Both methods build the
 * same pipeline. The repository creates the request, and the network call runs on an io thread.
 * Loading is shown when the subscription starts and hidden when it ends. The result reaches the
 * main thread as a what code, with the data in obj. The RxErrorHandler taken from the AppComponent
 * serves both calls and is cleared in onDestroy.
 */
package com.bf.shanmi.index.home;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class IndexHomePresenter extends BasePresenter<IndexHomeRepository> {
    private RxErrorHandler mErrorHandler;

    public IndexHomePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(IndexHomeRepository.class));//框架自动管理repository
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Sends 99999 with the returned list in obj when the body reports success. It sends 99998 with
     * no data when the body reports failure or when the request errors, so the target only has to
     * handle these two codes.
     */
    public void queryForType(Message message, TopicMoneyBean topicMoneyBean) {

        // The first subscribeOn puts the network call on an io thread. The later
        // subscribeOn(mainThread) only moves doOnSubscribe, so showLoading runs on the main
        // thread. observeOn delivers onNext and onError there too. RetryWithDelay gets 0 as its
        // retry count, so a failure reaches onError after the first attempt.
        mModel.queryForType(topicMoneyBean).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);//添加到管理容器
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after completion, error or disposal, so the loading view is cleared on
                    // every exit path.
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<TopicMoneyRequestBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<TopicMoneyRequestBean>> listBaseBean) {
                        if (listBaseBean.isSuccess()) {
                            message.what = 99999;
                            message.obj = listBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.what = 99998;
                            message.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Passes the throwable to the shared RxErrorHandler before the failure
                        // code is sent.
                        super.onError(t);
                        message.what = 99998;
                        message.handleMessageToTargetUnrecycle();
                    }
                });
    }


    /**
     * Uses the same pipeline as queryForType, but sends 200 with the list in obj on success and
     * 400 for any failure. hideLoading is called in onNext and onError as well as in doFinally.
     */
    public void selectVisibleVideoTagByType(Message message) {

        mModel.selectVisibleVideoTagByType()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);//添加到管理容器
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseBean<List<PublishKindBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<List<PublishKindBean>> listBaseBean) {
                        message.getTarget().hideLoading();
                        if (listBaseBean.isSuccess()) {
                            message.what = 200;
                            message.obj = listBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            message.what = 400;
                            message.handleMessageToTargetUnrecycle();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        message.getTarget().hideLoading();
                        message.what = 400;
                        message.handleMessageToTargetUnrecycle();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Lets BasePresenter release its own state first, then drops the reference to the error
        // handler.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
