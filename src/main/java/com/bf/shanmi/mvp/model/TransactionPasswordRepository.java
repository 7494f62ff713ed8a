/*
 * Sets a deposit password through RechargeService. The body is sent as the caller built it, and
 * the result is an untyped envelope.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.RechargeService;
import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class TransactionPasswordRepository implements IModel {
    private IRepositoryManager mManager;
    public TransactionPasswordRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The Observable is cold, so a retry on it sends the password request again.
     */
    public Observable<BaseBean<Object>> setDepositPassWord(RequestBody json) {
        RechargeService rechargeService = mManager.createRetrofitService(RechargeService.class);
        return rechargeService.setDepositPassWord(json);
    }

}
