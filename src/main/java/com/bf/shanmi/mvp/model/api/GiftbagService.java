/*
 * Retrofit endpoints for gift packages: the paged package list and the purchase history take
 * caller-built RequestBody JSON, while a single package's detail is a GET with the id in the path.
 * All three send the Domain-Name:swagger header, and the detail call returns a list of GiftbagBean
 * rather than one bean.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BuyRecordBean;
import com.bf.shanmi.mvp.model.entity.GiftbagBean;
import com.bf.shanmi.mvp.model.entity.GiftbagRechargeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GiftbagService {

    /**
     * @des 礼包充值接口
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/giftPackage/page/list")
    Observable<BaseBean<GiftbagRechargeBean>> giftlist(@Body RequestBody data);


    /**
     * @des 查询礼包信息的详情
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/giftPackage/giftPackageDetail/{id}")
    Observable<BaseBean<List<GiftbagBean>>> gift(@Path("id") String id);

    /**
     * @des 我的礼包购买记录
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/giftPackage/giftPackageBuyHistory")
    Observable<BaseBean<BuyRecordBean>> giftShoppingList(@Body RequestBody data);


}
