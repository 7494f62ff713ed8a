/*
 * Declares three member endpoints: a GET that reports live status as a String, and two PUT calls
 * that update the inviter relation and the profile fields from a body the caller builds. Each
 * Observable sends its request only when subscribed, and each carries the shared Domain-Name
 * header.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface MemberService {

    //查询直播状态
    @GET("/api/v1/live/queryHasOnLive")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<String>> queryHasOnLive();

    //修改邀请人关系
    @PUT("/api/v1/user/setting/update/InviteJoinRel")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> updateInvite(@Body RequestBody requestBody);

    //编辑用户资料
    @PUT("/api/v1/user/center/properties")
    @Headers({"Domain-Name:swagger"})
    Observable<BaseBean<Object>> updateUserInfo(@Body RequestBody requestBody);
}
