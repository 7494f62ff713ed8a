/*
 * Supplies the withdrawal flow's requests: bound account and deposit info, submitting a
 * withdrawal, the withdrawal count, payment bindings, per-topic coin amounts and paged history.
 * Every request except the topic coin query goes through WalletService; the topic query uses
 * CommonService.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.CommonService;
import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.DepositInfoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.model.entity.WithdrawHistoryBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class WithdrawActivityRepository implements IModel {
    private IRepositoryManager mManager;

    public WithdrawActivityRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * Returns an AcountBean, while getBindUserInfo below returns UserBindInfoBean with the Alipay
     * and WeChat bindings; both use WalletService but different endpoints.
     */
    public Observable<BaseBean<AcountBean>> getBindInfo() {
        return mManager.createRetrofitService(WalletService.class).getBindInfo();
    }

    public Observable<BaseBean<DepositInfoBean>> getDepositInfo() {
        return mManager.createRetrofitService(WalletService.class).getDepositInfo();
    }

    public Observable<BaseBean<Object>> deposit(RequestBody requestBody) {
        return mManager.createRetrofitService(WalletService.class).deposit(requestBody);
    }

    /**
     * The count comes back as BaseBean<Object>, so the caller must read it without a typed field.
     */
    public Observable<BaseBean<Object>> getDepositCount() {
        return mManager.createRetrofitService(WalletService.class).getDepositCount();
    }

    //查询用户绑定的支付信息
    public Observable<BaseBean<UserBindInfoBean>> getBindUserInfo() {
        return mManager.createRetrofitService(WalletService.class).getUserBindInfoBean();

    }

    //查询帖子提现金币信息
    public Observable<BaseBean<List<TopicMoneyRequestBean>>> tipic_money(TopicMoneyBean TopicMoneyBean) {
        // Unlike the other methods, this one sends a typed TopicMoneyBean rather than a
        // RequestBody, and returns a list of TopicMoneyRequestBean.
        return mManager.createRetrofitService(CommonService.class).topic_money(TopicMoneyBean);

    }

    //查询提现记录
    public Observable<BaseBean<PageBean<List<WithdrawHistoryBean>>>> getWithdrawHistory(RequestBody requestBody) {
        return mManager.createRetrofitService(WalletService.class).getWithdrawHistory(requestBody);

    }

    @Override
    public void onDestroy() {

    }
}
