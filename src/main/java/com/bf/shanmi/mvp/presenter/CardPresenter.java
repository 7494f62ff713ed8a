/*
 * Sends three requests through the shared pipeline: a praise request for a card id, an attention
 * request for a user id and a watch-video request for a pair of ids. The first two return their
 * ResultBoolean to the target as msg.what 0 and 1. The third shows and hides the loading indicator
 * but passes nothing on. Each request runs on an IO thread, while loading and results are handled
 * on the main thread and stream errors are routed to RxErrorHandler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CardRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CardPresenter extends BasePresenter<CardRepository> {
    private RxErrorHandler mErrorHandler;

    public CardPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(CardRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    public void praise(Message msg, String cardId) {
        // Result code 0; an unsuccessful response shows the server message and sends no msg.
        mModel.praise(cardId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    // Runs on the main thread because the later subscribeOn(mainThread) is nearest
                    // downstream; the network call stays on the IO scheduler set first.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });
    }

    public void attention(Message msg, String userId) {
        // Result code 1; it shares msg handling with praise, so only msg.what tells the two
        // results apart.
        mModel.attention(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> jsonBean) {
                        if (jsonBean.isSuccess()) {
                            msg.what = 1;
                            msg.obj = jsonBean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(jsonBean.getMsg());
                        }
                    }
                });


    }

    public void watchVideo(Message msg, String smId, String userId) {
        // The onNext below is empty, so neither the payload nor a server-side failure reaches the
        // target or the user, and stream errors go only to mErrorHandler; the loading indicator is
        // still shown and hidden.
        mModel.watchVideo(smId,userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2)) //遇到错误进行重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    this.addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> jsonBean) {
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after base cleanup; earlier subscribers keep their own reference.
        this.mErrorHandler = null;
    }
}
