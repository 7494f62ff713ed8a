/*
 * Retrofit definitions for listing gift packages, package detail, purchase account details and
 * purchase history. Three calls use the swagger-header style with BaseBean responses. giftShopping
 * is the exception: a form-encoded POST decoded into BaseJson.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BuyRecordBean;
import com.bf.shanmi.mvp.model.entity.GiftBagDetailsBean;
import com.bf.shanmi.mvp.model.entity.GiftbagBean;
import com.bf.shanmi.mvp.model.entity.GiftbagRechargeBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 礼包充值
 */
public interface GiftbagService {
    /**
     * The paging query is whatever JSON the caller put in the RequestBody, and the reply is a
     * single GiftbagRechargeBean rather than a list.
     */
    @POST("/api/v1/giftPackage/page/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<GiftbagRechargeBean>> giftlist(@Body RequestBody json);

    /**
     * The id is URL-encoded into the {id} segment, so a space becomes %20. The detail comes back
     * as a list of GiftbagBean, not as a single object.
     */
    @GET("/api/v1/giftPackage/giftPackageDetail/{id}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<GiftbagBean>>> gift(@Path("id") String id);
    /**
     * 礼包详情数据返回账号信息
     */
    @FormUrlEncoded
    @POST("/api/gift/v1/giftShopping")
    Observable<BaseJson<GiftBagDetailsBean>> giftShopping(@Field("giftShoppingRecordId")String giftShoppingRecordId);

    /**
     * 购买记录
     *
     * @param json
     * @return
     */
    @POST("/api/v1/giftPackage/giftPackageBuyHistory")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<BuyRecordBean>> giftShoppingList(@Body RequestBody json);
}
