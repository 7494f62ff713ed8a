/*
 * Creates TeenagerDialogRepository through the app component's repository manager and stores the
 * component's RxErrorHandler, but defines no requests; onDestroy performs the base cleanup and
 * then sets the handler to null.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TeenagerDialogRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TeenagerDialogPresenter extends BasePresenter<TeenagerDialogRepository> {
    private RxErrorHandler mErrorHandler;
    public TeenagerDialogPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(TeenagerDialogRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }










    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
