/*
 * Wires a LocalWorkRepository and the app's shared RxErrorHandler into an MVP presenter that sends
 * no requests of its own and only drops the handler when destroyed.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.LocalWorkRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class LocalWorkPresenter extends BasePresenter<LocalWorkRepository> {
    private RxErrorHandler mErrorHandler;

    public LocalWorkPresenter(AppComponent appComponent) {
        // The app component's repository manager builds the repository, and the base class keeps
        // it as the model.
        super(appComponent.repositoryManager().createRepository(LocalWorkRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
