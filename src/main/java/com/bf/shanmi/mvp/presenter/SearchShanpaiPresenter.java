/*
 * Runs a paged search and a follow request against SearchShanpaiRepository and reports results
 * through the caller's Message. Both methods share one chain: the request runs on io, loading is
 * shown and hidden on the main thread, and on success the result goes to the target as what 0 or
 * 1. A failure flag in the response only shows its msg text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SearchShanpaiRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SearchShanpaiPresenter extends BasePresenter<SearchShanpaiRepository> {
    private RxErrorHandler mErrorHandler;

    public SearchShanpaiPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SearchShanpaiRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * pageType and pageNo are strings and are forwarded as given, so any parsing or paging happens
     * in the repository or the server. Success gives what 0 with the SearchResultBean.
     */
    public void getSearch(Message msg, String pageType, String pageNo, String load, String preview) {
        // The first subscribeOn picks the io thread for the request. The second puts
        // doOnSubscribe's showLoading on the main thread. With zero retries, a failure goes
        // directly to the error handler.
        mModel
                .search(pageType, pageNo, load, preview)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<SearchResultBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SearchResultBean> result) {
                        if (result.isSuccess()) {
                            msg.what = 0;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * sunNum is not sent to the server. It is only echoed back in the Message so the view can tell
     * which row to update. Example: attention(msg, "42", 5) on success gives what 1, arg1 5, str
     * "42" and the ResultBoolean data in obj.
     */
    public void attention(Message msg, String followId , int sunNum) {
        mModel
                .attention(followId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();//显示进度条
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();//隐藏进度条
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<ResultBoolean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ResultBoolean> result) {
                        // Only a successful response fills arg1 and str. On failure the target
                        // receives no Message at all, only the msg text.
                        if (result.isSuccess()) {
                            msg.what = 1;
                            msg.arg1 = sunNum;
                            msg.str = followId;
                            msg.obj = result.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the error handler after BasePresenter's teardown.
        this.mErrorHandler = null;
    }
}
