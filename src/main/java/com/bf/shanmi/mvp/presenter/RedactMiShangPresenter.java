/*
 * Edits a MiShang entry, reads the user's Ygz value and loads a MiShang detail through
 * RedactMiShangRepository, passing every argument straight to the repository without a JSON body.
 * Each call runs on an IO thread and answers on the main thread. editMs and miAwardDetail show the
 * target's loading indicator meanwhile; userYgz does not. Successful replies reach the target in
 * the caller's Message as what 0, 1 and 2.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.RedactMiShangRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.MsDetailBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class RedactMiShangPresenter extends BasePresenter<RedactMiShangRepository> {
    private RxErrorHandler mErrorHandler;

    public RedactMiShangPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(RedactMiShangRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    /**
     * 编辑觅赏
     */
    public void editMs(Message msg, String rangeType, String permType, String typeArr, String title, String content, String endTime, String id) {
        // RetryWithDelay(0, 2) allows no retries, so an edit that fails is reported once and not
        // resent.
        mModel.editMs(rangeType, permType, typeArr, title, content, endTime, id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the later subscribeOn, while the request
                    // stays on the IO scheduler chosen first.
                    msg.getTarget().showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Hides the indicator whether the edit succeeds, fails or is disposed.
                    msg.getTarget().hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseJson<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<Object> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 0;
                            // On success the target receives the server's message text in obj; the
                            // reply data is not passed on.
                            msg.obj = bean.getMsg();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 用户阳光值
     */
    public void userYgz(Message msg) {
        // Runs without the loading indicator, so there is no doFinally. A stream error still goes
        // to the RxErrorHandler.
        mModel.userYgz()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<UserSunNumberBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<UserSunNumberBean> bean) {
                        if (bean.isSuccess()) {
                            msg.what = 1;
                            // The target receives the UserSunNumberBean as what 1.
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // An unsuccessful reply shows the server's message and sends no what
                            // 1.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 觅赏详情
     */
    public void miAwardDetail(Message msg, String userId, String id) {
        // userId and id go to the repository as given, and failures are not retried.
        mModel.miAwardDetail(userId, id)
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
                .subscribe(new ErrorHandleSubscriber<BaseJson<MsDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<MsDetailBean> bean) {
                        if (bean.isSuccess()) {
                            // what 2 carries the MsDetailBean for the requested id.
                            msg.what = 2;
                            msg.obj = bean.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // An unsuccessful reply only shows the server's message; the target
                            // gets no what 2.
                            msg.getTarget().showMessage(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears the shared error handler after the base presenter's own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
