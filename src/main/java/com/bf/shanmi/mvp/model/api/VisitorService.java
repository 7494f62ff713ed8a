/*
 * Declares the Retrofit calls for profile visitors: a visitor list posted as a raw body, deletion
 * of one visit record by id, and a visitor count for a user id, each returned as an RxJava
 * Observable of BaseBean.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.ResVisitorBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The id and userId values go into the URL path, where Retrofit percent-encodes them by default.
 */
public interface VisitorService {

    /**
     * 访客列表
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/return/getUserPageView")
    Observable<BaseBean<ResVisitorBean>> getVisitorList(@Body RequestBody requestBody);

    /**
     * 删除访客
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @DELETE("/api/v1/return/deleteUserPageView/{id}")
    Observable<BaseBean<Object>> deleteVisitor(@Path("id") String id);

    /**
     * 获取访客数量
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/return/getPageView/{userId}")
    Observable<BaseBean<Integer>> getVisitorNum(@Path("userId") String userId);
}
