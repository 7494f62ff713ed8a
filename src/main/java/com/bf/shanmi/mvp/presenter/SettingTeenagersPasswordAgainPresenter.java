/*
 * Creates its repository through the app component, keeps the shared error handler and drops that
 * handler when destroyed. It defines no request methods, so its behaviour is only what the base
 * presenter provides.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SettingTeenagersPasswordAgainRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SettingTeenagersPasswordAgainPresenter extends BasePresenter<SettingTeenagersPasswordAgainRepository> {

    private RxErrorHandler mErrorHandler;

    public SettingTeenagersPasswordAgainPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SettingTeenagersPasswordAgainRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown runs.
        mErrorHandler = null;
    }
}
