/*
 * Reads wallet records from WalletService for a user and a record type, returning the Retrofit
 * Observable unchanged.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.PaikeWalletRecordBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class BalanceRecordRepository implements IModel {

    private IRepositoryManager mManager;

    public BalanceRecordRepository(IRepositoryManager mIrepositoryManager) {
        this.mManager = mIrepositoryManager;
    }

    public Observable<BaseJson<List<PaikeWalletRecordBean>>> paikeWalletRecord(String userId,String type){
        // Passes a fixed "20" as the third argument and no page, so callers set only userId and
        // type.
        return mManager.createRetrofitService(WalletService.class).paikeWalletRecord(userId,type,"20");
    }

    @Override
    public void onDestroy() {

    }
}
