/*
 * Reports a video: the video id and a report keyword go to the repository on the IO pool. The view
 * shows a loading indicator, which is hidden again when the call ends by any path.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.InformRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class InformPresenter extends BasePresenter<InformRepository> {
    private RxErrorHandler mErrorHandler;

    public InformPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(InformRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 举报视频
     */
    public void videoReport(Message msg, String videoId, String keyword) {
        // RetryWithDelay(0, 2) allows no retries, so a failed report is not resent and the
        // transport error goes to the error handler.
        mModel.videoReport(videoId, keyword)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            // On success the view gets the server's message text as obj, not
                            // response data.
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused report shows the server text and sends no what code.
                            msg.getTarget().showMessage(bean.getMsg());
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
