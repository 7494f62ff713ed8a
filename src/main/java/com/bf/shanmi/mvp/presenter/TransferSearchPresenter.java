/*
 * Holds the transfer-search repository and the app's RxErrorHandler for its view and sends no
 * requests itself; onDestroy releases the handler after the base class tears down.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.TransferSearchRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class TransferSearchPresenter extends BasePresenter<TransferSearchRepository> {

    private RxErrorHandler mErrorHandler;

    public TransferSearchPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(TransferSearchRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
