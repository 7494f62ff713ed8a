/*
 * Holds a PaySunRechargeOkRepository and the app's RxErrorHandler for a recharge-confirmation
 * screen without making any request; onDestroy runs the base cleanup first and then drops the
 * handler reference.
 */
package com.bf.shanmi.mvp.presenter;

import com.bf.shanmi.mvp.model.PaySunRechargeOkRepository;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class PaySunRechargeOkPresenter extends BasePresenter<PaySunRechargeOkRepository>
{
    private RxErrorHandler mErrorHandler;

    public PaySunRechargeOkPresenter(AppComponent repositoryManager) {
        super(repositoryManager.repositoryManager().createRepository(PaySunRechargeOkRepository.class));
        this.mErrorHandler = repositoryManager.rxErrorHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }
}
