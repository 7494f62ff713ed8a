/*
 * Declares Retrofit calls for user listing and video tag lookup. getUsers takes its Accept header
 * from the interface constant, which works because interface fields are implicitly static and
 * final. It also returns a bare list with no wrapper. The tag calls carry the Domain-Name: swagger
 * header and return BaseBean.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 功能描述：Retrofit接口类
 */


public interface UserService {

    //这里采用的是Java的接口的特性：默认是public
    //获取用户列表
    @Headers(HEADER_API_VERSION)
    @GET("/users")
    Observable<List<User>> getUsers(@Query("since") int lastIdQueried, @Query("per_page") int perPage);

    //请求头中的 API 版本
    String HEADER_API_VERSION = "Accept: application/vnd.github.v3+json";


    @GET("/api/v1/video/tag")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<PublishKindBean>>> getPublishVideoKind();

    /**
     * Same result type as getPublishVideoKind but from the /all path, so both can feed the same
     * list handling.
     */
    @GET("/api/v1/video/tag/all")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<PublishKindBean>>> getAllVideoKind();


    @GET("/api/v1/video/tag/child")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<List<PublishKindBean>>> getPublishVideoChildKind();


    /**
     * Fetches one tag by its code, URL-encoded into the path; a null code makes Retrofit throw
     * while building the request.
     */
    @GET("/api/v1/video/tag/{code}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<PublishKindBean>> getSpeKindId(@Path("code") String code);
}
