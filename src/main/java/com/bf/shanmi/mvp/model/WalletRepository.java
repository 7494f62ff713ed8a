/*
 * Gathers wallet requests: recharge options, balance data, Alipay and WeChat recharge orders, gift
 * bags, a transaction-password check, which items to show, and red packet config, sending, details
 * and receiving. Methods draw on four services (WalletService, MainService, RechargeService,
 * GiftbagService), each fetched from the manager per call, and return the Retrofit observable
 * unchanged for the caller to subscribe to.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.GiftbagService;
import com.bf.shanmi.mvp.model.api.MainService;
import com.bf.shanmi.mvp.model.api.RechargeService;
import com.bf.shanmi.mvp.model.api.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.GiftbagBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeListBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.bf.shanmi.mvp.model.entity.RedPackageConfigBean;
import com.bf.shanmi.mvp.model.entity.WalletShowItemEntity;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class WalletRepository implements IModel {
    private IRepositoryManager mManager;

    public WalletRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    public Observable<BaseBean<List<RechargeListBean>>> chargeList() {
        return mManager.createRetrofitService(WalletService.class).chargeList();
    }

    public Observable<BaseBean<WalletSunshaneBean>> getWalletSunshaneData() {
        return mManager.createRetrofitService(MainService.class).getWalletSunshaneData();
    }

    public Observable<BaseBean<RechargeAlipayBean>> aliPay(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(RechargeService.class).aliPay(requestBody);
    }

    public Observable<BaseBean<RechargeWechatBean>> wxPay(@Body RequestBody requestBody) {
        return mManager.createRetrofitService(RechargeService.class).wxPay(requestBody);
    }

    public Observable<BaseBean<List<GiftbagBean>>> gift(String type) {
        return mManager.createRetrofitService(GiftbagService.class).gift(type);
    }

    /**
     * The result type is BaseBean<Object>, so no typed data comes back.
     */
    public Observable<BaseBean<Object>> checkTransactionPassword() {
        return mManager.createRetrofitService(RechargeService.class).checkTransactionPassword();
    }

    public Observable<BaseBean<WalletShowItemEntity>> queryShowItem() {
        return mManager.createRetrofitService(MainService.class).queryShowItem();
    }

    /**
     * Red packet config is keyed by the topicId string.
     */
    public Observable<BaseBean<RedPackageConfigBean>> getRedPackageConfig(String topicId) {
        return mManager.createRetrofitService(WalletService.class).getRedPackageConfig(topicId);
    }

    /**
     * Sending returns a String payload rather than a bean.
     */
    public Observable<BaseBean<String>> sendRedPackage(RequestBody requestBody) {
        return mManager.createRetrofitService(WalletService.class).sendRedPackage(requestBody);
    }

    /**
     * Details and receiving both yield RedPackageDetailBean, the same shape whether only viewing
     * or receiving.
     */
    public Observable<BaseBean<RedPackageDetailBean>> redPackageDetail(RequestBody requestBody) {
        return mManager.createRetrofitService(WalletService.class).redPackageDetail(requestBody);
    }

    public Observable<BaseBean<RedPackageDetailBean>> receiveRedPackage(RequestBody requestBody) {
        return mManager.createRetrofitService(WalletService.class).receiveRedPackage(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
