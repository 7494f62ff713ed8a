/*
 * Presenter that only wires a scan repository and the shared RxErrorHandler from the AppComponent;
 * it issues no requests and drops the handler reference in onDestroy.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ScanRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ScanPresenter extends BasePresenter<ScanRepository> {
    private RxErrorHandler mErrorHandler;

    public ScanPresenter(AppComponent component) {
        super(component.repositoryManager().createRepository(ScanRepository.class));
        this.mErrorHandler = component.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
