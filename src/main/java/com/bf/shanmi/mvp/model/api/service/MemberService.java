/*
 * Retrofit declarations for editing a member's profile, invitation setting and password; each
 * returns an RxJava Observable, so no request is sent until it is subscribed.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface MemberService {


    /**
     * 用户修改用户信息
     * @param requestBody
     * @return
     */
    @Headers("Domain-Name: swagger")
    @PUT("/api/v1/user/center/properties")
    Observable<BaseBean<Object>> updateUserInfo(@Body RequestBody requestBody);

    /**
     * Sends the caller-built body unchanged as a PUT and, like updateUserInfo, carries the
     * Domain-Name: swagger header and yields a BaseBean.
     */
    @Headers("Domain-Name: swagger")
    @PUT("/api/v1/user/setting/update/InviteJoinRel")
    Observable<BaseBean<Object>> updateInvite(@Body RequestBody requestBody);


    /**
     * Account and password go out as plain form fields; a null argument drops that field from the
     * body.
     */
    @FormUrlEncoded
    @POST("/api/user/modifyPwdNew")
    Observable<BaseJson<Object>> modifyPwdNew(@Field("account") String account, @Field("pwd") String pwd);


    @FormUrlEncoded
    @POST("/api/user/updateInfoNew")
    Observable<BaseJson<Object>> updateInfoNew(@FieldMap Map<String, String> map);

}
