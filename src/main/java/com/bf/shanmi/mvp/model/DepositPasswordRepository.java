/*
 * Model-layer entry for the wallet deposit request. The one method looks up WalletService through
 * the injected IRepositoryManager and returns its Observable, so the caller subscribes to send the
 * request and handles the BaseBean result.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

/**
 * ================================================
 * Model 层统一模板
 *
 */
public class DepositPasswordRepository implements IModel {
    private IRepositoryManager mManager;

    public DepositPasswordRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     *  充值
     */
    public Observable<BaseBean<Object>> deposit(RequestBody body) {
        return mManager.createRetrofitService(WalletService.class).deposit(body);
    }
}
