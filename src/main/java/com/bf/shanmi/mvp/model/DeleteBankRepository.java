/*
 * Model-layer gateway for bank-card actions. Each method gets the WalletService Retrofit interface
 * from the injected IRepositoryManager and returns its Observable unchanged, so subscription,
 * threading and error handling are left to the caller.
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
public class DeleteBankRepository implements IModel {
    private IRepositoryManager mManager;

    public DeleteBankRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 移除银行卡
     */
    public Observable<BaseBean<Object>> unbindBankCard(String cardId) {
        // The card is identified only by its id string; no request body is built.
        return mManager.createRetrofitService(WalletService.class).unbindBankCard(cardId);
    }

    /**
     * 设置默认，设置银行卡
     * @param body
     * @return
     */
    public Observable<BaseBean<Object>> editBankCard(RequestBody body) {
        return mManager.createRetrofitService(WalletService.class).editBankCard(body);
    }
    /**
     * Uses the same WalletService as the other two methods; the caller must pass an already
     * serialized body.
     */
    public Observable<BaseBean<Object>> BindingBankCards(RequestBody body) {
        return mManager.createRetrofitService(WalletService.class).BindingBankCards(body);
    }
}
