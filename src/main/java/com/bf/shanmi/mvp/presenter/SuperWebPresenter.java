/*
 * Only ties SuperWebRepository to the presenter lifecycle. It creates the repository, keeps the
 * global error handler and drops that handler on destroy; it makes no requests.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SuperWebRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SuperWebPresenter extends BasePresenter<SuperWebRepository> {
    private RxErrorHandler mErrorHandler;

    public SuperWebPresenter(AppComponent appcComponent) {
        super(appcComponent.repositoryManager().createRepository(SuperWebRepository.class));
        this.mErrorHandler = appcComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
