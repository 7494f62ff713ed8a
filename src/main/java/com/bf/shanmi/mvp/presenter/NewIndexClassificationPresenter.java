/*
 * Fetches the category data for the index screen in one parameterless request and posts it to the
 * view as what=0. The request runs on an io thread with a loading indicator shown on subscribe and
 * hidden on the main thread in doFinally. A failed reply shows the server message instead of
 * posting.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewIndexClassificationRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewIndexClassificationPresenter extends BasePresenter<NewIndexClassificationRepository> {
    private RxErrorHandler mErrorHandler;

    public NewIndexClassificationPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewIndexClassificationRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 分类
     */
    public void commensearch(Message msg) {
        // No arguments or body are sent. The model call alone selects the endpoint.
        mModel.commensearch()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Because of the second subscribeOn below, this callback runs on the main
                    // thread even though the request runs on io.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<SearchKindBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<SearchKindBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            // obj is the SearchKindBean taken from the BaseJson wrapper.
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the error handler reference is cleared.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
