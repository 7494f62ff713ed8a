/*
 * Declares the VIP endpoints: activity progress by code, the user's VIP details, the VIP product
 * list, order creation through WeChat Pay or Alipay, and exchange-code redemption. Both payment
 * calls take the same ReqPayOpenVipBean; they differ only in path and in the order bean they
 * return, a RechargeWechatBean or a RechargeAlipayBean. Request beans are serialised by the
 * Retrofit converter rather than passed as prebuilt bodies.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ExchangeVipBean;
import com.bf.shanmi.mvp.model.entity.OpenVipOrderBean;
import com.bf.shanmi.mvp.model.entity.QueryActivityProgressBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.bf.shanmi.mvp.model.entity.ReqPayOpenVipBean;
import com.bf.shanmi.mvp.model.entity.VipSpiritBeam;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The payment paths start with /wx and /ali instead of /api/v1, yet they carry the same
 * Domain-Name header as the rest. getQueryActivityProgress URL-encodes the activity code into the
 * path and rejects a null code.
 */
public interface OpenVipService {

    /**
     * 查询活动进度
     * @return
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/activity/queryActivityProgress/{activityCode}")
    Observable<BaseBean<QueryActivityProgressBean>> getQueryActivityProgress(@Path("activityCode") String activityCode);
    /**
     * 查询 用户VIP信息
     * @return
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/user/vip/showVipDetail")
    Observable<BaseBean<VipSpiritBeam>> getVipSpirit();

    /**
     * 获取VIP商品 列表
     * @return VIP商品 列表
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/user/vip/an/list")
    Observable<BaseBean<List<OpenVipOrderBean>>> getVipPriceList();


    /**
     * 微信支付VIP商品
     * @return 微信订单
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/wx/pay/vip/create/order")
    Observable<BaseBean<RechargeWechatBean>> wxPay(@Body ReqPayOpenVipBean openVipBean);


    /**
     * 阿里支付VIP商品
     * @return 阿里订单
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/ali/pay/vip/create/order")
    Observable<BaseBean<RechargeAlipayBean>> aliPay(@Body ReqPayOpenVipBean openVipBean);

    /**
     * VIP兑换码兑换
     * @return
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/vip/exchange/code")
    Observable<BaseBean<Object>> exchangeVip(@Body ExchangeVipBean exchangeVipBean);
}
