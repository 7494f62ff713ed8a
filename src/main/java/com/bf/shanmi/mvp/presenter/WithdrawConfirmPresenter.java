/*
 * Builds the withdraw-confirm repository through the app component's repository manager and keeps
 * the app-wide RxErrorHandler until onDestroy releases it.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.WithdrawConfirmRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WithdrawConfirmPresenter extends BasePresenter<WithdrawConfirmRepository> {
    private RxErrorHandler mErrorHandler;
    public WithdrawConfirmPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(WithdrawConfirmRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base presenter's teardown runs before the handler reference is dropped.
        this.mErrorHandler = null;
    }
}
