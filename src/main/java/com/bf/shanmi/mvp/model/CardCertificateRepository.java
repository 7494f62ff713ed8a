/*
 * Model that fetches a coupon list through WalletService.querySunCouponList. It takes a
 * SumPageBean object rather than a RequestBody and yields the same CardCertificateBean type as the
 * usage-record query in CardCertificateRecordRepository.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.bf.shanmi.mvp.model.entity.SumPageBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CardCertificateRepository implements IModel {

    private IRepositoryManager mManager;

    public CardCertificateRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<CardCertificateBean>> querySunCouponList(SumPageBean requestBody) {
        return mManager.createRetrofitService(WalletService.class).querySunCouponList(requestBody);
    }
}
