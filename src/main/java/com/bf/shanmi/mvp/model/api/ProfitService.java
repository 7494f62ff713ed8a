/*
 * Declares the earnings endpoints: total earnings, paged invitee and per-child earnings lists, the
 * second-level invite count, and bulk removal of invitees. The paged lists come back as
 * PageBean-wrapped lists, and any paging values travel in the body the caller builds.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.MyProfitInviteBean;
import com.bf.shanmi.mvp.model.entity.MySelfProfitDetailBean;
import com.bf.shanmi.mvp.model.entity.MyTotalProfitBean;
import com.bf.shanmi.mvp.model.entity.PageBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 我的-收益明细 昨天总收益 今日总收益 代理 昨天收益 累计收益
 */
public interface ProfitService {

    @POST("/api/v1/userProfit/getTotalProfit")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<MyTotalProfitBean>> getMyProfit();

    @POST("/api/v1/userProfit/getInviteList")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<PageBean<List<MyProfitInviteBean>>>> getInviteList(@Body RequestBody body);

    @POST("/api/v1/userProfit/getProfitByChild")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<PageBean<List<MySelfProfitDetailBean>>>> getMyselfProfit(@Body RequestBody body);

    @POST("/api/v1/userProfit/getTwoLevelInviteNum")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Integer>> getInviteTotal();

    /**
     * Retrofit's DELETE annotation cannot carry a body, so HTTP with hasBody true is used here to
     * send the id list, which the converter serialises. The raw BaseBean return type leaves the
     * data part untyped.
     */
    @HTTP(method = "DELETE", path = "/api/v1/userProfit/deleteInviteUsers", hasBody = true)
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean> deleteUserInvite(@Body List<String> ids);
}
