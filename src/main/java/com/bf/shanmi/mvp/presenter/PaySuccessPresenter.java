/*
 * Presenter for a payment-success screen that only builds an AgreementRepository and takes the
 * error handler from the AppComponent; it issues no requests, and onDestroy clears the handler
 * after the base cleanup.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AgreementRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PaySuccessPresenter extends BasePresenter<AgreementRepository> {
    private RxErrorHandler mErrorHandler;

    public PaySuccessPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(AgreementRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
