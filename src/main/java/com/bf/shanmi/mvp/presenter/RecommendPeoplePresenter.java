/*
 * Loads a page of recommended people through RecommendPeopleRepository, passing page and pageSize
 * as the given strings rather than as a JSON body. The call runs on an IO thread while the target
 * shows loading, and a successful list arrives as what 0 in the caller's Message.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.RecommendPeopleRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.RecommendPeopleBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RecommendPeoplePresenter extends BasePresenter<RecommendPeopleRepository> {
    private RxErrorHandler mErrorHandler;

    public RecommendPeoplePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RecommendPeopleRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 推荐的人
     */
    public void invitationUserList(Message msg, String page, String pageSize) {
        // RetryWithDelay(0, 2) allows no retries, so any failure goes straight to the
        // ErrorHandleSubscriber and the RxErrorHandler behind it.
        mModel.invitationUserList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the second subscribeOn, even though the
                    // request itself runs on IO.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, failure or disposal, so the indicator does not stay up
                    // once the stream is finished.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<RecommendPeopleBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<RecommendPeopleBean>> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            msg.obj = bean.getData();
                            // The target receives the list of RecommendPeopleBean as obj. On
                            // failure it gets only the server's message text.
                            msg.handleMessageToTargetUnrecycle();
                        } else {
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
