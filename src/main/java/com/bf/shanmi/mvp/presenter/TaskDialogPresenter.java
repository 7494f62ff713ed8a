/*
 * Gets TaskDialogRepository from the app component's repository manager and holds the component's
 * RxErrorHandler without issuing any request; onDestroy runs the base cleanup first, then clears
 * the handler reference.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TaskDialogRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TaskDialogPresenter extends BasePresenter<TaskDialogRepository> {
    private RxErrorHandler mErrorHandler;
    public TaskDialogPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(TaskDialogRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
