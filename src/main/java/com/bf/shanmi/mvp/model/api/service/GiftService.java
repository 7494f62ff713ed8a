package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CouponBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 礼物券
 */
public interface GiftService {

    /**
     * 送出礼物券
     *
     * @param json
     * @return
     */
    @POST("/api/v1/giftCoupons/use")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<UseCouponBean>> useGiftTicket(@Body RequestBody json);

    /**
     * 获取自己礼物券列表
     *
     * @param bizCode
     * @return
     */
    @GET("/api/v1/giftCoupons/self/{bizCode}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<List<CouponBean>>> getGiftTicket(@Path("bizCode") String bizCode);

    /**
     * 用户礼物榜
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/giftRanking")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<PageBean<List<RankGiftBean>>>> giftRanking(@Body RequestBody json);
}
