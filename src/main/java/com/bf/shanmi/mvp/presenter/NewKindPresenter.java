/*
 * Builds a presenter that gets its repository from the app component's repository manager and
 * keeps the shared RxErrorHandler until onDestroy, which drops it after the base teardown runs.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewKindRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewKindPresenter extends BasePresenter<NewKindRepository> {
    private RxErrorHandler mErrorHandler;

    public NewKindPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewKindRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
