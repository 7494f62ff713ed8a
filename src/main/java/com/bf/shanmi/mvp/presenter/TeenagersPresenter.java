/*
 * Holds the repository and the shared error handler for its screen and sends no requests.
 * onDestroy calls the base teardown first and then drops the handler reference.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TeenagersRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TeenagersPresenter extends BasePresenter<TeenagersRepository> {
    private RxErrorHandler mErrorHandler;

    public TeenagersPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(TeenagersRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
