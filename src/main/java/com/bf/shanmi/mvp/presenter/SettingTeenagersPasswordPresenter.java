/*
 * Only wires up a repository and the shared error handler, then releases the handler in onDestroy.
 * It declares no request methods of its own, so any work comes from the base presenter.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SettingTeenagersPasswordRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SettingTeenagersPasswordPresenter extends BasePresenter<SettingTeenagersPasswordRepository> {

    private RxErrorHandler mErrorHandler;

    public SettingTeenagersPasswordPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SettingTeenagersPasswordRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled once the base presenter's teardown has finished.
        mErrorHandler = null;
    }
}
