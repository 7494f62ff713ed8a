/*
 * Model that submits a bank-card binding request: the caller assembles the RequestBody, and this
 * class only forwards it to WalletService and returns the unsubscribed Observable, whose BaseBean
 * result reaches the presenter's subscriber.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class AddingBankCardsRepository implements IModel {

    private IRepositoryManager mManager;

    public AddingBankCardsRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<Object>> BindingBankCards(RequestBody requestBody) {
        return mManager.createRetrofitService(WalletService.class).BindingBankCards(requestBody);
    }
}
