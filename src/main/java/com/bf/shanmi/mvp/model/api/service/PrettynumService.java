/*
 * Declares Retrofit calls for custom account numbers plus a few static about pages. The smNum
 * calls are form-encoded under /api/smNum and return BaseJson, while the about-page calls are
 * header-tagged GETs returning BaseBean<Object>. smNumFuzzySelect and getSmNumRandom both yield
 * ChoicePrettynumBean lists. smNumApply sends a chosen new number together with the old one and a
 * gift shopping record id.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.ApplyPrettynumBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BeautifulBean;
import com.bf.shanmi.mvp.model.entity.ChoicePrettynumBean;
import com.bf.shanmi.mvp.model.entity.PrettynumDetaliBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 约定了网络请求地址，参数，和返回类型
 */
public interface PrettynumService {
    @FormUrlEncoded
    @POST("/api/smNum/v1/smNumFuzzySelect")
    Observable<BaseJson<List<ChoicePrettynumBean>>> smNumFuzzySelect(@Field("newNum") String newNum);
    @FormUrlEncoded
    @POST("/api/smNum/v1/smNum")
    Observable<BaseJson<PrettynumDetaliBean>> smNum(@Field("num") String num);
    /**
     * All three values go out in one form body; any passed as null is dropped from it.
     */
    @FormUrlEncoded
    @POST("/api/smNum/v1/smNumApply")
    Observable<BaseJson<ApplyPrettynumBean>> smNumApply(@Field("newNum") String newNum,@Field("oldNum") String oldNum,@Field("giftShoppingRecordId") String giftShoppingRecordId);

    /**
     * Posts only a type field to a path outside /api, so this single call shape serves whatever
     * the type value selects, with the reply parsed as one ServiceBean.
     */
    @POST("/common/commonData")
    @FormUrlEncoded
    Observable<BaseJson<ServiceBean>> commonData(@Field("type") String type);

    @FormUrlEncoded
    @POST("/api/smNum/v1/getSmNumRandom")
    Observable<BaseJson<List<ChoicePrettynumBean>>> getSmNumRandom(@Field("") String newNum);
    /**
     * The first argument is sent as page and the second as rows, whatever their Java names say;
     * for example ("1", "20") asks for page 1 with 20 rows.
     */
    @FormUrlEncoded
    @POST("/api/smNum/v3/getSmNumByPage")
    Observable<BaseJson<List<BeautifulBean>>> getSmNumByPage(@Field("page") String type,@Field("rows") String type1);

    /**
     * The about-page getters take no input and return an untyped Object, leaving the caller to
     * read the content.
     */
    @GET("/api/v1/user/about/mailbox")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> getEmail();
    @GET("/api/v1/user/about/privacy")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> getPrivacyPolicy();
    @GET("/api/v1/user/about/introduction")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> getShanMiApp();
    @GET("/api/v1/user/about/agreement")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> getProtocol();


    /**
     * 修改靓号
     */
    @FormUrlEncoded
    @POST("/api/smNum/v3/updateUserSmNum")
    Observable<BaseJson<Object>> updateUserSmNum(@Field("newNum") String newNum);

    @GET("/api/v1/user/about/community")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> getSocietyConvention();
}
