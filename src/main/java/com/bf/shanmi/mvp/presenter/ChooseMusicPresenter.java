/*
 * Creates ChooseMusicRepository as mModel and takes the app's RxErrorHandler but defines no
 * request methods; onDestroy runs base cleanup and then drops the handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.ChooseMusicRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ChooseMusicPresenter extends BasePresenter<ChooseMusicRepository> {
    private RxErrorHandler mErrorHandler;

    public ChooseMusicPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(ChooseMusicRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
