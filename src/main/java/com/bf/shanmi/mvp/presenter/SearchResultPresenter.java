/*
 * Holds the search-result repository and the shared error handler but sends no requests of its
 * own. onDestroy runs the base teardown first and then drops the handler reference.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.SearchResultRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SearchResultPresenter extends BasePresenter<SearchResultRepository> {
    private RxErrorHandler mErrorHandler;

    public SearchResultPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(SearchResultRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
