/*
 * Declares Retrofit calls for recharge orders, gifting and the transaction password. aliPay and
 * wxPay are each overloaded. Three String arguments pick the form-encoded call under /api/pay,
 * which returns BaseJson. One RequestBody picks the header-tagged call on a different path, which
 * returns BaseBean. So the argument types alone decide which endpoint is hit and which wrapper the
 * reply is parsed into.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.NewGiftShoppingBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 约定了网络请求地址，参数，和返回类型
 */
public interface RechargeService {
    /**
     * 充值支付宝信息
     */
    @FormUrlEncoded()
    @POST("/api/pay/v1/aliPay")
    Observable<BaseJson<RechargeAlipayBean>> aliPay(@Field("count") String count,
                                              @Field("payType") String payType, @Field("giftId")String giftId);
    /**
     * 充值微信信息
     */
    @FormUrlEncoded()
    @POST("/api/pay/v1/wxPay")
    Observable<BaseJson<RechargeWechatBean>> wxPay(@Field("count") String count,
                                              @Field("payType") String payType,
                                                   @Field("giftId")String giftId);

    /**
     * Reads the transactionPassword setting with a plain GET and no input.
     */
    @GET("/api/v1/user/setting/transactionPassword")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> checkTransactionPassword();


    /**
     * 新送礼物
     */
    @FormUrlEncoded()
    @POST("/api/gift/v1/newGiftShopping")
    Observable<BaseJson<NewGiftShoppingBean>> newGiftShopping(@Field("userId") String count,
                                                    @Field("giftId") String payType);

    /**
     * Body-based overload of aliPay: the order fields travel inside the caller's RequestBody
     * instead of as form fields.
     */
    @Headers("Domain-Name: swagger")
    @POST("/ali/pay/order")
    Observable<BaseBean<RechargeAlipayBean>> aliPay(@Body RequestBody date);

    @Headers("Domain-Name: swagger")
    @POST("/wx/pay/createOrder")
    Observable<BaseBean<RechargeWechatBean>> wxPay(@Body RequestBody date);


    /**
     * Posts a caller-built body to set the transaction password; OldDepositPassWordService holds
     * the matching check of the old one.
     */
    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/setting/transaction/password")
    Observable<BaseBean<Object>> setDepositPassWord(@Body RequestBody param);
}
