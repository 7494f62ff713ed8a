/*
 * Binds SelectIPRepository and the app's RxErrorHandler for its view. It defines no request
 * methods of its own.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SelectIPRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SelectIPPresenter extends BasePresenter<SelectIPRepository> {
    private RxErrorHandler mErrorHandler;

    public SelectIPPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SelectIPRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }


    /**
     * Runs BasePresenter's teardown, then clears the error handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
