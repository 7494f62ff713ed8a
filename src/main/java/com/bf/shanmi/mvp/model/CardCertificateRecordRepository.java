/*
 * Model that queries a coupon usage list: the SumPageBean object itself, not a pre-built
 * RequestBody, goes to WalletService.queryUseList, so turning it into a request is left to the
 * Retrofit layer, and the reply arrives as a CardCertificateBean.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.bf.shanmi.mvp.model.entity.SumPageBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class CardCertificateRecordRepository implements IModel {

    private IRepositoryManager mManager;

    public CardCertificateRecordRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }


    @Override
    public void onDestroy() {

    }

    public Observable<BaseBean<CardCertificateBean>> queryUseList(SumPageBean pageBean) {
        return mManager.createRetrofitService(WalletService.class).queryUseList(pageBean);
    }
}
