/*
 * Sends two music-search requests through the repository and reports each result by filling in the
 * caller's Message. Each method builds the same Rx chain: the request runs on the io scheduler,
 * its subscription is registered with the presenter through addDispose, and the response is
 * delivered on the main thread. There the subscriber decides what the view receives.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SearchMusicRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Presenter for the music search box: bgmName reports the matching names as what 1, and
 * warnMusicName records the searched keyword and reports what 0.
 */
public class SearchMusicPresenter extends BasePresenter<SearchMusicRepository> {
    /**
     * Supplied by the app component and handed to every subscriber built below. onDestroy sets it
     * to null, so any request must be started before the presenter is destroyed.
     */
    private RxErrorHandler mErrorHandler;

    public SearchMusicPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SearchMusicRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 输入联想：匹配的音乐名称
     */
    public void bgmName(Message message, String name) {
        // The first subscribeOn chooses io for the network call. The later subscribeOn(mainThread)
        // only moves the doOnSubscribe step onto the main thread. observeOn(mainThread) then
        // delivers onNext there, so the view can be touched from it. RetryWithDelay(0, 2) allows
        // no retries, so an error reaches the shared handler at once.
        mModel.bgm_name(name)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> mBaseBean) {
                        if (mBaseBean.isSuccess()) {
                            message.what = 1;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
                        } else {
                            // A failed suggestion lookup shows the server's text instead of
                            // sending a message, so the view receives what 1 only on success.
                            message.getTarget().showMessage(mBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 记录搜索的音乐关键词
     */
    public void warnMusicName(Message message, String keyWord) {
        mModel.warnMusicName(keyWord)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> mBaseBean) {
                        // Only a successful response reaches the view. Any other response is
                        // dropped without a message, and network errors go only to the shared
                        // error handler.
                        if (mBaseBean.isSuccess()) {
                            message.what = 0;
                            message.obj = mBaseBean.getData();
                            message.handleMessageToTargetUnrecycle();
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
