/*
 * Holds a CommentVideoDetailsRepository from the repository manager and the app's RxErrorHandler;
 * it defines no requests, so its only behavior is construction and teardown.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CommentVideoDetailsRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CommentVideoDetailsPresenter extends BasePresenter<CommentVideoDetailsRepository> {
    private RxErrorHandler mErrorHandler;

    public CommentVideoDetailsPresenter(AppComponent app){
        super(app.repositoryManager().createRepository(CommentVideoDetailsRepository.class));
        mErrorHandler = app.rxErrorHandler();
    }


    @Override
    public void onDestroy() {
        // Base teardown runs first; then the handler reference is cleared so the presenter stops
        // holding it.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
