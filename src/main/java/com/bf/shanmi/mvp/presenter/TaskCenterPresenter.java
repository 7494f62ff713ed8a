/*
 * Builds its TaskCenterRepository through the app component's repository manager and keeps the
 * component's RxErrorHandler, but sends no requests; onDestroy runs the base cleanup and then
 * drops the handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TaskCenterRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TaskCenterPresenter extends BasePresenter<TaskCenterRepository> {
    private RxErrorHandler mErrorHandler;
    public TaskCenterPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(TaskCenterRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
