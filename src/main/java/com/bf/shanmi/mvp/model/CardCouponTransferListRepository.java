/*
 * Model for coupon package details: the caller's RequestBody goes unchanged to
 * WalletService.couponPackage, and the reply, a CouponListBean inside a BaseBean, flows only once
 * the returned Observable is subscribed; no state is kept besides the manager.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponListBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class CardCouponTransferListRepository implements IModel {

    private IRepositoryManager mManager;

    public CardCouponTransferListRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    /**
     * 卡券详情
     */
    public Observable<BaseBean<CouponListBean>> couponPackage(RequestBody raw) {

        return mManager.createRetrofitService(WalletService.class).couponPackage(raw);
    }
}
