/*
 * Creates the publishing repository from the app component and keeps its shared error handler.
 * onDestroy runs the base cleanup first and then drops that handler reference.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.NewPublishReleaseRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class NewPublishReleasePresenter extends BasePresenter<NewPublishReleaseRepository> {


    private RxErrorHandler mErrorHandler;

    public NewPublishReleasePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(NewPublishReleaseRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
