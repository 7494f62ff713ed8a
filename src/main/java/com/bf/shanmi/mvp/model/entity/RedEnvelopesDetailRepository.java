/*
 * Model layer that passes request bodies to three RedEnvelopesDetailService calls and returns each
 * call's Observable unchanged. Every method asks the repository manager for the service again. All
 * three share one response type wrapping a RedPackageDetailBean.
 */
package com.bf.shanmi.mvp.model.entity;

import com.bf.shanmi.mvp.model.api.RedEnvelopesDetailService;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class RedEnvelopesDetailRepository implements IModel {

    private IRepositoryManager mManager;

    public RedEnvelopesDetailRepository(IRepositoryManager manager) {
        this.mManager = manager;
    }

    /**
     * Empty because the class holds only the manager reference and opens nothing that needs
     * releasing.
     */
    @Override
    public void onDestroy() {

    }

    /**
     *领取红包
     */
    public Observable<BaseBean<RedPackageDetailBean>> receiveRedPackage(RequestBody body){
        // The returned Observable does the request only once it is subscribed. Network or server
        // errors reach that subscriber rather than being thrown here.
        return mManager.createRetrofitService(RedEnvelopesDetailService.class).receiveRedPackage(body);
    }

    /**
     * 退款
     */
    public Observable<BaseBean<RedPackageDetailBean>> refundRedPackage(RequestBody body){
        return mManager.createRetrofitService(RedEnvelopesDetailService.class).refundRedPackage(body);
    }

    /**
     * 申诉
     */
    public Observable<BaseBean<RedPackageDetailBean>> appeal(RequestBody body){
        return mManager.createRetrofitService(RedEnvelopesDetailService.class).appeal(body);
    }
}
