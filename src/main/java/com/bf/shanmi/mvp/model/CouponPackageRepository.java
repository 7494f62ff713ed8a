/*
 * Groups coupon calls across three services: listing and deleting go to WalletService, redeeming a
 * gift ticket goes to GiftService, and the shoot time comes from VideoService. No method builds
 * anything itself, since request bodies arrive prebuilt from the caller and each Observable is
 * returned unsubscribed.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.service.GiftService;
import com.bf.shanmi.mvp.model.api.service.VideoService;
import com.bf.shanmi.mvp.model.api.service.WalletService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponListBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.Observable;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

public class CouponPackageRepository implements IModel {

    private IRepositoryManager mManager;

    public CouponPackageRepository(IRepositoryManager manager) {
        mManager = manager;
    }

    @Override
    public void onDestroy() {
    }

    public Observable<BaseBean<CouponListBean>> couponPackage(RequestBody body) {
        return mManager.createRetrofitService(WalletService.class).couponPackage(body);
    }

    /**
     * The id goes as a plain String rather than a RequestBody like the other calls, so
     * WalletService.deleteId decides how it is encoded.
     */
    public Observable<BaseBean<Object>> deleteId(String body) {
        return mManager.createRetrofitService(WalletService.class).deleteId(body);
    }

    public Observable<BaseBean<UseCouponBean>> useGiftTicket(RequestBody body) {
        return mManager.createRetrofitService(GiftService.class).useGiftTicket(body);
    }

    public Observable<BaseBean<String>> getShootTime() {
        return mManager.createRetrofitService(VideoService.class).getShootTime();
    }
}
