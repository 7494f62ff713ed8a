/*
 * Model for coupon use history: the caller's RequestBody goes unchanged to
 * WalletService.useHistory, and the returned Observable yields a UseHistoryBean once subscribed,
 * with no caching and no state kept here besides the manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.UseHistoryBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class CouponPackageHistoryRepository implements IModel {


    private IRepositoryManager mManager;

    public CouponPackageHistoryRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<UseHistoryBean>> useHistory(RequestBody requestBody) {
        return mManager.createRetrofitService(WalletService.class).useHistory(requestBody);
    }
}
