/*
 * Collects the VIP-purchase requests in one model. Each request method gets a Retrofit service
 * from the injected repository manager and returns that service's Observable unchanged, so
 * threading and result handling belong to the subscriber. Most calls use OpenVipService; the
 * visitor list uses VisitorService and the user preview uses HttpServer.
 */
package com.bf.shanmi.mvp.model;

import com.bf.shanmi.mvp.model.api.HttpServer;
import com.bf.shanmi.mvp.model.api.OpenVipService;
import com.bf.shanmi.mvp.model.api.VisitorService;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ExchangeVipBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.OpenVipOrderBean;
import com.bf.shanmi.mvp.model.entity.QueryActivityProgressBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.bf.shanmi.mvp.model.entity.ReqPayOpenVipBean;
import com.bf.shanmi.mvp.model.entity.ResVisitorBean;
import com.bf.shanmi.mvp.model.entity.VipSpiritBeam;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class OpenVipRepository implements IModel {
    /**
     * Set once by the constructor and read by every request method. It is never null-checked, so a
     * null manager throws a NullPointerException on the first request.
     */
    private IRepositoryManager mManager;

    public OpenVipRepository(IRepositoryManager mManager) {
        this.mManager = mManager;
    }

    /**
     * Takes no input. The price entries come back as a list inside BaseBean, in the order the
     * service sends them.
     */
    public Observable<BaseBean<List<OpenVipOrderBean>>> getPriceList() {

        return mManager.createRetrofitService(OpenVipService.class).getVipPriceList();

    }
    /**
     * 开通VIP
     */
    public Observable<BaseBean<VipSpiritBeam>> getVipSpirit() {

        return mManager.createRetrofitService(OpenVipService.class).getVipSpirit();

    }
    /**
     * 查询拉新活动进度
     */
    public Observable<BaseBean<QueryActivityProgressBean>> getQueryActivityProgress(String  activityId) {

        // The activity id string is forwarded unchanged, with no null or empty check here.
        return mManager.createRetrofitService(OpenVipService.class).getQueryActivityProgress(activityId);

    }
    /**
     * 邀请码领取vip
     */
    public Observable<BaseBean<Object>> exchangeVip(@Body ExchangeVipBean exchangeVipBean) {

        return mManager.createRetrofitService(OpenVipService.class).exchangeVip(exchangeVipBean);

    }

    /**
     * aliPay and wxPay send the same ReqPayOpenVipBean to OpenVipService and differ only in the
     * bean they yield back.
     */
    public Observable<BaseBean<RechargeAlipayBean>> aliPay(@Body ReqPayOpenVipBean requestBody) {
        return mManager.createRetrofitService(OpenVipService.class).aliPay(requestBody);
    }

    public Observable<BaseBean<RechargeWechatBean>> wxPay(@Body ReqPayOpenVipBean requestBody) {
        return mManager.createRetrofitService(OpenVipService.class).wxPay(requestBody);
    }

    /**
     * The caller builds and encodes this RequestBody itself; nothing here inspects or validates
     * it.
     */
    public Observable<BaseBean<ResVisitorBean>> getVisitorList(@Body RequestBody body) {

        return mManager.createRetrofitService(VisitorService.class).getVisitorList(body);

    }

    /**
     * 获取用户预览页面
     */
    public Observable<BaseBean<NewPersonalDataEntity>> getUserPersonal(RequestBody WhispersToChat) {
        return mManager.createRetrofitService(HttpServer.class).getUserPersonal(WhispersToChat);
    }
    @Override
    public void onDestroy() {

    }
}
