/*
 * Obtains a TeenagersDialogActivityRepository from the app component's repository manager and
 * keeps its RxErrorHandler, though nothing here sends a request; on destruction the base cleanup
 * runs before the handler reference is dropped.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TeenagersDialogActivityRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TeenagersDialogActivityPresenter extends BasePresenter<TeenagersDialogActivityRepository> {
    private RxErrorHandler mErrorHandler;
    public TeenagersDialogActivityPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(TeenagersDialogActivityRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
