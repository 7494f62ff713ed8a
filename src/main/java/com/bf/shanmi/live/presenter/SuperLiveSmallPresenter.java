/*
 * Holds a SuperLiveSmallRepository from the AppComponent and the global error handler, but defines
 * no requests; onDestroy drops the handler after BasePresenter's own teardown.
 */
package com.bf.shanmi.live.presenter;

import com.bf.shanmi.live.model.SuperLiveSmallRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SuperLiveSmallPresenter extends BasePresenter<SuperLiveSmallRepository> {

    private RxErrorHandler mErrorHandler;

    public SuperLiveSmallPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SuperLiveSmallRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
