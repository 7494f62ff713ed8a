package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.MomentRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class MomentPresenter extends BasePresenter<MomentRepository> {
    private RxErrorHandler mErrorHandler;

    public MomentPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MomentRepository.class));
        this.mErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
