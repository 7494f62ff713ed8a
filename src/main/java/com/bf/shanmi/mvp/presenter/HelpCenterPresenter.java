/*
 * Loads help-center content for the view: the topic list for a given system and user, and the
 * platform service data for a key. Both requests follow the same path. The repository call runs on
 * the IO pool, the loading indicator is shown on the main thread when the call is subscribed, and
 * it is hidden in doFinally. A successful reply is passed on through the caller's Message, while a
 * refused reply only shows the server text.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.HelpCenterRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.HelpCenterBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Presenter for the help center: what 0 carries the help topic list, what 1 the service info.
 */
public class HelpCenterPresenter extends BasePresenter<HelpCenterRepository> {

    /**
     * Shared by both subscribers; each one's onError goes to this handler, so onNext sees only
     * parsed replies.
     */
    private RxErrorHandler mErrorHandler;

    public HelpCenterPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(HelpCenterRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    /**
     * 帮助列表
     */
    public void helpCenter(final Message msg, String system, String userId) {
        // system and userId are forwarded as given. With zero retries the first transport error
        // ends the request, and doFinally still hides the loading indicator.
        mModel.helpCenter(system, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<List<HelpCenterBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<List<HelpCenterBean>> response) {
                        if (response.isSuccess()) {
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });
    }

    /**
     * 平台服务支持
     */
    public void commonData(final Message msg, String key) {
        // Each call registers its own disposable, so this request and helpCenter may be in flight
        // together; the view tells their replies apart only by what.
        mModel.commonData(key)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<ServiceBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<ServiceBean> response) {
                        if (response.isSuccess()) {
                            msg.what = 1;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // A refused key shows the server text only. No message is sent, so a
                            // view waiting on what 1 receives nothing.
                            msg.getTarget().showMessage(response.getMsg());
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
