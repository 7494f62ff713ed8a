/*
 * Builds TimeOverRepository from the app component's repository manager and keeps the component's
 * RxErrorHandler with no requests of its own; onDestroy runs base cleanup, then nulls the handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TimeOverRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TimeOverPresenter extends BasePresenter<TimeOverRepository> {
    private RxErrorHandler mErrorHandler;
    public TimeOverPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(TimeOverRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
