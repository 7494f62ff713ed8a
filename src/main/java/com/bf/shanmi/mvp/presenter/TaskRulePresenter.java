/*
 * Creates a TaskRuleRepository via the repository manager and keeps the component's
 * RxErrorHandler, though no method here makes a request; onDestroy calls the base cleanup before
 * nulling that handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TaskRuleRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TaskRulePresenter extends BasePresenter<TaskRuleRepository> {
    private RxErrorHandler mErrorHandler;
    public TaskRulePresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(TaskRuleRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
