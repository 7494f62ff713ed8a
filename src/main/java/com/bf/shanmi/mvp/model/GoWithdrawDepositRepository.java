/*
 * Submits a withdrawal through WalletService and reads the user's personal details through
 * MainService, each through a service fetched from the manager on every call.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.MainService;
import com.bf.shanmi.mvp.model.api.service.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PersonalDetails;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class GoWithdrawDepositRepository implements IModel {

    private IRepositoryManager mManager;

    public GoWithdrawDepositRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * All seven fields, including amount and bank data, go as unchanged Strings, with no parsing,
     * range or format check here.
     */
    public Observable<BaseJson<Object>> userWithdrawal(String type, String money, String bankCard, String bankName, String userName, String phone, String verify) {


        return mManager.createRetrofitService(WalletService.class).userWithdrawal(type, money, bankCard, bankName, userName, phone, verify);
    }

    /**
     * Takes no arguments, so callers cannot choose whose details are loaded.
     */
    public Observable<BaseJson<PersonalDetails>> detailInfo() {


        return mManager.createRetrofitService(MainService.class).detailInfo("");
    }
}
