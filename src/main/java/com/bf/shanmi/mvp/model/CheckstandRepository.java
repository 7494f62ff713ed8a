/*
 * Payment-side data access: two recharge calls and a gift shopping lookup, each sent to
 * RechargeService through the injected manager. aliPay takes a prepared request body and answers
 * in BaseBean, while wxPay and newGiftShopping take plain Strings and answer in BaseJson.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.RechargeService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.NewGiftShoppingBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 *   收银台
 */
public class CheckstandRepository implements IModel {

    private IRepositoryManager mManager;

    public CheckstandRepository(IRepositoryManager repositoryManager) {
        this.mManager = repositoryManager;
    }

    public Observable<BaseBean<RechargeAlipayBean>> aliPay(@Body RequestBody body){
        return mManager.createRetrofitService(RechargeService.class).aliPay(body);
    }

    /**
     * smMoney is a String, so the caller formats the amount before calling.
     */
    public Observable<BaseJson<RechargeWechatBean>> wxPay(String userId, String smMoney, String rechargeType){
        return mManager.createRetrofitService(RechargeService.class).wxPay(userId, smMoney,rechargeType);
    }

    public Observable<BaseJson<NewGiftShoppingBean>> newGiftShopping(String userId, String type){
        return mManager.createRetrofitService(RechargeService.class).newGiftShopping(userId, type);
    }

    @Override
    public void onDestroy() {

    }
}
