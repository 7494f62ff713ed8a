/*
 * Sends user searches and follow requests through SearchUserRepository and reports results to the
 * view through the caller's Message. Both methods share one chain: the request runs on io, loading
 * is shown on the main thread and hidden in doFinally. Success goes to the target as what 0
 * (search) or 1 (follow).
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SearchUserRepository;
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

public class SearchUserPresenter extends BasePresenter<SearchUserRepository> {
    private RxErrorHandler mErrorHandler;

    public SearchUserPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SearchUserRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * All five filters, including pageNo and pageSize, are passed as strings unchanged. Success
     * gives what 0 with the SearchResultBean.
     */
    public void getSearch(Message msg, String selectip, String userId, String sex, String pageNo, String pageSize) {
        // The earlier subscribeOn(io) governs the request. The later subscribeOn(mainThread) only
        // affects the doOnSubscribe step. RetryWithDelay(0, 2) does not retry.
        mModel
                .search(selectip, userId, sex, pageNo, pageSize)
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
     * sunNum never reaches the server. It comes back in arg1 next to followId in str, so the view
     * can match the reply to the row it came from. Example: followId "7" and sunNum 3 give what 1,
     * arg1 3, str "7".
     */
    public void attention(Message msg, String followId,int sunNum) {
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
                        // A response with isSuccess false only shows its msg text, and the handler
                        // is not called.
                        if (result.isSuccess()) {
                            msg.what = 1;
                            msg.obj = result.getData();
                            msg.str = followId;
                            msg.arg1 = sunNum;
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
        // Drops the error handler after BasePresenter's teardown.
        this.mErrorHandler = null;
    }
}
