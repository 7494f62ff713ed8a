/*
 * Builds a presenter bound to its repository and the app's RxErrorHandler, with no request methods
 * of its own; onDestroy runs the base teardown and then drops the handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.FriendsStatusRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FriendsStatusPresenter extends BasePresenter<FriendsStatusRepository> {
    private RxErrorHandler mErrorHandler;

    public FriendsStatusPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(FriendsStatusRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
