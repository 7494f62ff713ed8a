/*
 * Fetches transaction detail records from WalletService. The single method forwards a caller-built
 * body and returns the records as a BaseBean-wrapped List of TransactionDetailBean.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.TransactionDetailBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class TransactionDetailRepository implements IModel {
    private IRepositoryManager mManager;

    public TransactionDetailRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Any paging or filtering lives in the body. The list has no PageBean wrapper here, unlike the
     * talk lists.
     */
    public Observable<BaseBean<List<TransactionDetailBean>>> transactionDetail(@Body RequestBody json) {
        WalletService walletService = mManager.createRetrofitService(WalletService.class);
        return walletService.transactionDetail(json);
    }

}
