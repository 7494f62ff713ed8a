/*
 * Declares the Retrofit endpoints for topping up a balance through WeChat or Alipay orders,
 * setting and checking a transaction password, and logging out. Each method returns an RxJava
 * Observable wrapping the server's BaseBean envelope, and no request is sent until a caller
 * subscribes.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RechargeService {

    @Headers({"Domain-Name: swagger"})
    @POST("/wx/pay/createOrder")
    Observable<BaseBean<RechargeWechatBean>> wxPay(@Body RequestBody requestBody);

    @Headers({"Domain-Name: swagger"})
    @POST("/ali/pay/order")
    Observable<BaseBean<RechargeAlipayBean>> aliPay(@Body RequestBody requestBody);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/setting/transaction/password")
    Observable<BaseBean<Object>> setDepositPassWord(@Body RequestBody requestBody);

    @GET("/api/v1/user/setting/transactionPassword")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> checkTransactionPassword();

    /**
     * Takes no parameters, so Retrofit sends an empty POST body, and the untyped payload leaves
     * callers only the BaseBean envelope to inspect.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/logout")
    Observable<BaseBean<Object>> logout();

}
