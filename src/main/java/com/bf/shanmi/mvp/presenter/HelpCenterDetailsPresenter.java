/*
 * Wires the help-detail repository and the app error handler into a presenter that issues no
 * requests of its own, so it only takes part in the presenter lifecycle.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.HelpCenterDetailsRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class HelpCenterDetailsPresenter extends BasePresenter<HelpCenterDetailsRepository> {
    private RxErrorHandler mErrorHandler;

    public HelpCenterDetailsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(HelpCenterDetailsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the handler reference is released.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
