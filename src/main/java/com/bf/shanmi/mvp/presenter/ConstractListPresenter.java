/*
 * Fetches one page of FrendListBean entries from ConstractListRepository and returns it to the
 * view through the supplied Message. The request runs on an IO thread without retries. Loading is
 * shown on the main thread when the request is subscribed and hidden when the stream ends. A
 * successful page arrives as msg.what 0 with the list in msg.obj, while a response the server
 * marks as failed only shows its message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ConstractListRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.FrendListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ConstractListPresenter extends BasePresenter<ConstractListRepository> {
    private RxErrorHandler mErrorHandler;

    public ConstractListPresenter(AppComponent app){
        super(app.repositoryManager().createRepository(ConstractListRepository.class));
        mErrorHandler = app.rxErrorHandler();
    }

    /**
     * page and limit are forwarded to the repository as given, with no validation here.
     */
    public void friends(Message msg, String page, String limit){
        mModel.friends(page, limit)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets the base presenter dispose the request, and
                    // disposal still runs doFinally, so loading is hidden either way.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<FrendListBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<FrendListBean>> listBaseJson) {
                        if (listBaseJson.isSuccess()){
                            msg.what = 0;
                            msg.obj = listBaseJson.getData();
                            // Delivered without recycling, so the target can still read what and
                            // obj.
                            msg.handleMessageToTargetUnrecycle();
                        }else{
                            msg.getTarget().showMessage(listBaseJson.getMsg());
                        }

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
