/*
 * Presenter for a task screen that only takes its repository and error handler from the
 * AppComponent; it issues no requests, and onDestroy clears the handler after the base cleanup.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewTaskRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewTaskPresenter extends BasePresenter<NewTaskRepository> {
    private RxErrorHandler mErrorHandler;

    public NewTaskPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(NewTaskRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
