/*
 * Retrofit endpoints for gift ranking and gift coupons: the ranking comes back paged in a
 * PageBean, coupons are fetched per bizCode placed in the path, and both coupon-use methods post
 * to one shared path.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.bf.shanmi.mvp.model.entity.RequestUseCouponBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GiftService {

    /**
     * @des 礼物排行
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/user/giftRanking")
    Observable<BaseBean<PageBean<List<RankGiftBean>>>> giftRanking(@Body RequestBody data);

    /**
     * 查询礼券
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/giftCoupons/self/{bizCode}")
    Observable<BaseBean<List<CouponBean>>> getGiftTicket(@Path("bizCode") String bizCode);

    /**
     * 使用礼券
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/giftCoupons/use")
    Observable<BaseBean<UseCouponBean>> useGiftTicket(@Body RequestUseCouponBean data);


    /**
     * Overload of useGiftTicket on the same POST path that takes a raw RequestBody instead of
     * RequestUseCouponBean; Retrofit tells the two apart by parameter type, and both yield
     * UseCouponBean.
     */
    @Headers({"Domain-Name:swagger"})
    @POST("/api/v1/giftCoupons/use")
    Observable<BaseBean<UseCouponBean>> useGiftTicket(@Body RequestBody body);
}
