/*
 * Retrofit definitions for uploading a contact list, paging fans and followed users, and following
 * a user. Every method is a POST that sends a caller-built RequestBody as the request body,
 * carries the Domain-Name: swagger header and decodes into BaseBean. fansList and followList wrap
 * a list of PersonPageBean inside a PageBean.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FriendService {
    /**
     * 添加通讯录联系人
     *
     * @param list
     * @return
     */
    @POST("/api/v1/user/center/load/addressList")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> addContactList(@Body RequestBody list);

    /**
     * 粉丝列表
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/center/fan/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<PageBean<List<PersonPageBean>>>> fansList(@Body RequestBody json);

    /**
     * 关注列表
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/center/attention/list")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<PageBean<List<PersonPageBean>>>> followList(@Body RequestBody json);

    /**
     * 用户关注其他人
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/center/userAttentionUser")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> userAttentionUser(@Body RequestBody json);

}
