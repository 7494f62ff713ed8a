/*
 * Builds a presenter over its repository and keeps the app-wide RxErrorHandler, but sends no
 * requests; onDestroy releases that handler.
 */
package com.bf.shanmi.live.presenter;

import com.bf.shanmi.live.model.SuperLiveCertificationRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SuperLiveCertificationPresenter extends BasePresenter<SuperLiveCertificationRepository> {
    private RxErrorHandler mErrorHandler;

    public SuperLiveCertificationPresenter(AppComponent appComponent) {
        // The repository manager builds the repository that the base class holds as its model.
        super(appComponent.repositoryManager().createRepository(SuperLiveCertificationRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
