/*
 * Model that fetches all bank information through one WalletService call with no arguments; the
 * result arrives as BaseBean<Object>, so its shape is set only by the server response and by
 * whatever parsing the caller applies.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class BankCardListRepository implements IModel {

    private IRepositoryManager mManager;

    public BankCardListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<Object>> queryAllBankInfo() {
        return mManager.createRetrofitService(WalletService.class).queryAllBankInfo();
    }
}
