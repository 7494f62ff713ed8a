/*
 * Fetches a ranked list of videos for a date range and the details of a single video. Both methods
 * run the repository call on an I/O thread and keep the target view's loading indicator shown
 * until the call ends. A successful payload goes back through the Message, as what 0 for the list
 * and what 3 for the single video. A response that reports failure is shown as text. The shared
 * mErrorHandler takes transport errors and is set to null in onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.PopularityRankRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PopularityRankBean;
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

public class PopularityRankPresenter extends BasePresenter<PopularityRankRepository> {
    private RxErrorHandler mErrorHandler;

    public PopularityRankPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(PopularityRankRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * All three arguments go to the repository unchecked, and the whole list from the response
     * becomes obj.
     */
    public void videoListByLikeCount(Message msg, int videoListByLikeCount, String beginDateTime, String endDateTime) {
        mModel.videoListByLikeCount(videoListByLikeCount, beginDateTime, endDateTime)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable ties the request to this presenter's lifetime, so
                    // the base teardown can dispose it.
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<PopularityRankBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<PopularityRankBean>> data) {
                        if (data.isSuccess()) {
                            msg.what = 0;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });

    }

    public void getSingleVideo(Message msg, String id, String likeCount, String beginDateTime) {

        // The three strings are passed to the repository as they are, with no empty check.
        mModel.getSingleVideo(id, likeCount, beginDateTime)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .safeSubscribe(new ErrorHandleSubscriber<BaseJson<VideoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<VideoBean> data) {
                        if (data.isSuccess()) {
                            msg.what = 3;
                            msg.obj = data.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(data.getMsg());
                        }
                    }
                });

    }

    /**
     * Base teardown runs before the handler reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
