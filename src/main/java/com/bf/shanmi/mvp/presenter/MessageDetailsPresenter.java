/*
 * Holds MessageDetailsRepository and the error handler until destroyed, and sends no requests of
 * its own.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MessageDetailsRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MessageDetailsPresenter extends BasePresenter<MessageDetailsRepository> {
    private RxErrorHandler mErrorHandler;

    public MessageDetailsPresenter(AppComponent appComponent){
        super(appComponent.repositoryManager().createRepository(MessageDetailsRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the handler reference is dropped.
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
