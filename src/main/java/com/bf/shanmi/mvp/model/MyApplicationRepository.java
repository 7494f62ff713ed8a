/*
 * Groups app-level calls: an update check, claiming a gift and reading gift info, and fetching and
 * redeeming coupons. Each method picks one of LogInService, PayService or GiftService from the
 * injected manager. It returns that service's Observable unchanged, leaving subscription and
 * threading to the caller.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.GiftService;
import com.bf.shanmi.mvp.model.api.LogInService;
import com.bf.shanmi.mvp.model.api.PayService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.GiftChatInfoBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class MyApplicationRepository implements IModel {
    private IRepositoryManager mManager;

    public MyApplicationRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    //根据版本号检查更新
    public Observable<BaseBean<UpdataAppBean>> upApp(String userId) {
        // The single String is passed untouched to LogInService.upApp.
        return mManager.createRetrofitService(LogInService.class).upApp(userId);
    }

    //领取礼物
    public Observable<BaseBean<Object>> giftChat(@Body RequestBody body) {
        // giftChat and giftChatInfo both go to PayService with a caller-built RequestBody.
        return mManager.createRetrofitService(PayService.class).giftChat(body);
    }

    //领取礼物信息
    public Observable<BaseBean<GiftChatInfoBean>> giftChatInfo(@Body RequestBody body) {
        return mManager.createRetrofitService(PayService.class).giftChatInfo(body);
    }

    //获取优惠券
    public Observable<BaseBean<List<CouponBean>>> getGiftTicket(String body) {
        // Takes a plain String rather than a RequestBody, and the payload is a list of CouponBean
        // inside BaseBean.
        return mManager.createRetrofitService(GiftService.class).getGiftTicket(body);
    }

    // 领取优惠券
    public Observable<BaseBean<UseCouponBean>> useGiftTicket(RequestBody body) {
        // The result is typed UseCouponBean, unlike giftChat, whose payload is an untyped Object.
        return mManager.createRetrofitService(GiftService.class).useGiftTicket(body);
    }

    @Override
    public void onDestroy() {

    }
}
