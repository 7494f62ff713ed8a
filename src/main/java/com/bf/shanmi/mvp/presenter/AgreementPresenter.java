/*
 * Holds an AgreementRepository and the app's RxErrorHandler for its view but declares no request
 * methods; onDestroy runs the base cleanup first and then drops the handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.AgreementRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AgreementPresenter extends BasePresenter<AgreementRepository> {
    private RxErrorHandler mErrorHandler;

    public AgreementPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(AgreementRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
