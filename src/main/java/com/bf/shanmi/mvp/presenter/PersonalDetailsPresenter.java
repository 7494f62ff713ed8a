/*
 * Fetches the user's detailed profile and performs an avatar update through the repository,
 * reporting each result to the view via the passed Message. Both methods share one chain: the call
 * runs on the IO scheduler, loading is shown on subscribe and hidden in doFinally on the main
 * thread, and errors go to the RxErrorHandler. A successful PersonalDetails reply is dispatched
 * with what 0. Because both use what 0 and the same data type, the target cannot tell from the
 * Message which call produced it.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.PersonalDetailsRepository;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PersonalDetails;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PersonalDetailsPresenter extends BasePresenter<PersonalDetailsRepository> {
    /**
     * Given to both subscribers and cleared in onDestroy after the base cleanup, so a request
     * started after that would subscribe with a null handler.
     */
    private RxErrorHandler mErrorHandler;

    public PersonalDetailsPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(PersonalDetailsRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    /**
     * 获取详细资料
     */
    public void detailInfo(Message msg) {
        // No user identifier or other argument is passed from here. RetryWithDelay(0, 2) means a
        // failed load is not repeated.
        mModel.detailInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    // Runs on the main thread because of the subscribeOn(mainThread) below it,
                    // while the request itself stays on IO.
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PersonalDetails>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PersonalDetails> response) {
                        if (response.isSuccess()) {
                            msg.what = 0;
                            msg.obj = response.getData();
                            msg.handleMessageToTargetUnrecycle();
                        } else {
                            // On failure only the server message is shown; the Message is not
                            // dispatched, but doFinally still hides loading.
                            msg.getTarget().showMessage(response.getMsg());
                        }
                    }
                });


    }

    /**
     * 修改头像
     */
    public void updateAvator(Message msg) {
        // No image or file is passed from here, since the repository call takes no arguments. Its
        // reply is also read as PersonalDetails and dispatched exactly like detailInfo's.
        mModel.updateAvator()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    msg.getTarget().showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> msg.getTarget().hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseJson<PersonalDetails>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseJson<PersonalDetails> response) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
