/*
 * Fetches a page of circle videos for the filter carried in a GroupShareVoBean and posts it to the
 * view as what 2 through the given Message. The request runs on an IO thread and its result is
 * observed on the main thread. No loading indicator is shown here, but it is hidden when the
 * stream ends. Failures show a network message picked by exception type and then go to the global
 * RxErrorHandler taken from the AppComponent, which onDestroy clears after the base teardown.
 */
package com.bf.shanmi.circle.presenter;

import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.circle.model.CircleTrendsRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;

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

/**
 * 描述: 圈子动态
 */
public class CircleTrendsPresenter extends BasePresenter<CircleTrendsRepository> {
    private RxErrorHandler mErrorHandler;

    public CircleTrendsPresenter(AppComponent appComponent) {

        super(appComponent.repositoryManager().createRepository(CircleTrendsRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * 圈子视频列表数据，查询条件由 shareVoBean 传入
     */
    public void queryGroupVideoList(Message msg, GroupShareVoBean shareVoBean) {
        // Each call starts its own stream and registers its disposable with the presenter, so the
        // result goes only to the Message passed in with that call.
        mModel.queryGroupVideoList(shareVoBean)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseBean<PageBean<List<BaseVideoBean>>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<PageBean<List<BaseVideoBean>>> response) {
                        // The payload is a PageBean wrapping the video list.
                        // handleMessageToTargetUnrecycle dispatches it to the target's handler
                        // without recycling msg, so msg.obj still holds the page afterwards.
                        if (response.isSuccess()) {
                            msg.what = 2;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.getTarget().hideLoading();
                        // An UnknownHostException shows one text and any other error shows the
                        // other. The exception is then passed on with super.onError, so the global
                        // handler also sees it after the view has been told.
                        if (e instanceof UnknownHostException) {
                            msg.getTarget().showMessage("网络不给力");
                        } else {
                            msg.getTarget().showMessage("网络跑丢了");
                        }
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
