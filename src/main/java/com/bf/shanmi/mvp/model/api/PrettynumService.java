/*
 * Declares five GET endpoints for the About pages, none taking parameters: the user agreement, the
 * privacy policy, the community rules, the submission and cooperation mailbox, and the app
 * introduction. Each returns untyped data, so callers must cast or convert the content themselves.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface PrettynumService {
    /*
     * 关于我们---用户协议
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/user/about/agreement")
    Observable<BaseBean<Object>> getProtocol();
    /*
     * 关于我们---隐私政策
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/user/about/privacy")
    Observable<BaseBean<Object>> getPrivacyPolicy();
    //关于我们 社区公约
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/user/about/community")
    Observable<BaseBean<Object>> getSocietyConvention();

    /**
     * 查询投稿和合作方式邮箱
     * @return 邮箱
     */
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/user/about/mailbox")
    Observable<BaseBean<Object>> getEmail();

    //关于我们 闪觅简介
    @Headers({"Domain-Name:swagger"})
    @GET("/api/v1/user/about/introduction")
    Observable<BaseBean<Object>> getShanMiApp();
}
