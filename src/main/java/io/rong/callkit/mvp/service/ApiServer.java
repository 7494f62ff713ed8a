/*
 * Declares the Retrofit endpoints used for call billing and user lookup, each returning an
 * Observable that wraps the server reply in BaseBean. The POST methods take a raw RequestBody, so
 * callers build the JSON payload themselves, as NewSingleCallPresenter does. Every method carries
 * the same Domain-Name header value.
 */
package io.rong.callkit.mvp.service;

import io.reactivex.Observable;
import io.rong.callkit.mvp.Personalbean;
import io.rong.callkit.mvp.QueryChargingBean;
import io.rong.callkit.mvp.WalletSunshaneBean;

import me.jessyan.armscomponent.commonsdk.core.BaseBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiServer {

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/return/getUserPersonal")
    Observable<BaseBean<Personalbean>> getUserPersonal(@Body RequestBody requestBody);

    /**
     * Voice charge request; the presenter's body holds sessionId and toUserId without connType.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/connection/charging")
    Observable<BaseBean<Object>> getCall(@Body RequestBody requestBody);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/connection/videoCharging")
    Observable<BaseBean<Object>> videoCharging(@Body RequestBody requestBody);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/connection/unConnection")
    Observable<BaseBean<Object>> unConnection(@Body RequestBody requestBody);

    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/connection/queryCharging")
    Observable<BaseBean<QueryChargingBean>> queryCharging(@Body RequestBody requestBody);

    @Headers({"Domain-Name: swagger"})
    // 获取钱包阳光余额
    @GET("/api/v1/user/wallet/balance")
    Observable<BaseBean<WalletSunshaneBean>> getWalletSunshaneData();
}
