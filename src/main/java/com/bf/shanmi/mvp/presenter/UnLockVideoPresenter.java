/*
 * Loads one page of VideoBean items from UnLockVideoRepository and sends the list to the view as
 * what 0 of the caller's Message. The public method videoListByLikeCount forwards its page index
 * and seting string to the repository's videoByUnlock call. Loading is shown and hidden around the
 * request, and a reply that is not successful only shows its msg.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.UnLockVideoRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.VideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UnLockVideoPresenter extends BasePresenter<UnLockVideoRepository> {
    /**
     * Set from the app component and cleared in onDestroy, after which no request should be
     * started.
     */
    private RxErrorHandler mErrorHandler;
    public UnLockVideoPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(UnLockVideoRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }



    /*已解锁视频列表*/
    public void videoListByLikeCount(Message message, int p,String seting){
        // p and seting are passed through unchanged; the presenter keeps no page counter, so the
        // caller decides which page comes next.
        mModel.videoByUnlock(p,seting)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0,2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    message.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    // Hides loading after success, error or disposal.
                    message.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<VideoBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<VideoBean>> result) {
                        if (result.isSuccess()){
                            message.what=0;
                            message.obj=result.getData();
                            message.handleMessageToTargetUnrecycle();
                        }else {
                            message.getTarget().showMessage(result.getMsg());
                        }

                    }
                });
    }








    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
