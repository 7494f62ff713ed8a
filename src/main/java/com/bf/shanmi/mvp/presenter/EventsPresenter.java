/*
 * Holds an EventsRepository and the app's error handler but starts no requests. onDestroy only
 * releases the handler after the base teardown.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.EventsRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class EventsPresenter extends BasePresenter<EventsRepository> {
    private RxErrorHandler mErrorHandler;

    public EventsPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(EventsRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
