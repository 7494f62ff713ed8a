/*
 * Holds a MyQrcodeRepository and the app's error handler for a view but issues no requests itself;
 * onDestroy runs the base teardown, then releases the handler.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MyQrcodeRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MyQrcodePresenter extends BasePresenter<MyQrcodeRepository> {

    private RxErrorHandler mErrorHandler;

    public MyQrcodePresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MyQrcodeRepository.class));
        mErrorHandler = appComponent.rxErrorHandler();
    }


    @Override
    public void onDestroy() {
        // The base class's destruction steps run before the handler field is cleared.
        super.onDestroy();
        mErrorHandler = null;
    }

}
