/*
 * Loads a paged list of the user's own videos and deletes a video by id, reporting both to the
 * view through a Message. Both requests run on an io thread with a loading indicator shown on
 * subscribe and hidden in doFinally on the main thread. The view tells them apart by what: 0
 * carries the video list and 1 confirms a deletion. A failed reply instead shows the server
 * message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NativePlaceRepository;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NativePlacePresenter extends BasePresenter<NativePlaceRepository> {
    private RxErrorHandler mErrorHandler;

    public NativePlacePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NativePlaceRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 本作视频列表
     */
    public void localVideo(Message msg, String pageNum, String pageSize) {
        // The paging values are passed to the model as strings with no JSON body. On success the
        // BaseJson data, a list of LocalProductionBean, is posted with what=0.
        mModel.localVideo(pageNum, pageSize)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<LocalProductionBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<LocalProductionBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 删除视频
     */
    public void videoManage(Message msg, String productionId, int position) {
        // position is not sent to the server. It only travels back to the view so the matching row
        // can be updated after the delete succeeds.
        mModel.videoManage(productionId)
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
                .subscribe(new ErrorHandleSubscriber<BaseBean<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            // On success obj holds the server's message text rather than data, and
                            // arg1 holds the list position passed in. For example, deleting the
                            // item at position 3 yields what=1 and arg1=3.
                            msg.obj = bean.getMsg();
                            msg.arg1 = position;
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs before the error handler reference is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
