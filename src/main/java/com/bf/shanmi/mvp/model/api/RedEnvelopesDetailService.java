/*
 * Declares the red-packet endpoints for receiving, refunding and appealing a packet. Every call
 * posts a caller-built RequestBody and expects a BaseBean wrapping a RedPackageDetailBean.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RedEnvelopesDetailService {
    /**
     *红包接收
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/receiveRedPackage")
    Observable<BaseBean<RedPackageDetailBean>> receiveRedPackage(@Body RequestBody requestBody);
    /**
     * Shares the receiveRedPackage path and result type, so only the request body the caller
     * builds differs between the two calls.
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/receiveRedPackage")
    Observable<BaseBean<RedPackageDetailBean>> refundRedPackage(@Body RequestBody requestBody);
    /**
     * 红包申诉
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/appeal")
    Observable<BaseBean<RedPackageDetailBean>> appeal(@Body RequestBody requestBody);
}
