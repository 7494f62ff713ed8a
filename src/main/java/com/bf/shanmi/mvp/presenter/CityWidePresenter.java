/*
 * Holds a CityWideRepository created by the app component's repository manager, plus the shared
 * RxErrorHandler, and drops the handler reference on destroy; it defines no request methods.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.CityWideRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CityWidePresenter extends BasePresenter<CityWideRepository> {
    private RxErrorHandler mErrorHandler;

    public CityWidePresenter(AppComponent app){
        super(app.repositoryManager().createRepository(CityWideRepository.class));
        mErrorHandler = app.rxErrorHandler();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
