/*
 * Declares the Retrofit endpoints for sign-in and account housekeeping: password and third-party
 * login, SMS codes, registration, password reset, phone checks, server time, notices, update
 * lookup, friends, position, error and download records, and file upload. Each method returns an
 * RxJava Observable that sends its request when subscribed. Most responses decode into BaseBean,
 * while register and resetPwd decode into BaseJson. Requests use GET, POST or PUT as annotated.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.FriendsBean;
import com.bf.shanmi.mvp.model.entity.NotifyInfoBean;
import com.bf.shanmi.mvp.model.entity.SaveAppErrVOBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.UploadLogBean;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Every method here carries Domain-Name: swagger, the header that any host-switching interceptor
 * keyed on it would read.
 */
public interface LogInService {
    /**
     * Third-party sign-up; like checkThirdLogin and login, it decodes a LoginMessage, so all three
     * can feed one handler.
     */
    @POST("/api/v1/user/tripartite/register")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LoginMessage>> thirdRegister(@Body RequestBody requestBody);

    /**
     * Sends the caller-built body to the third-party check path and decodes a LoginMessage.
     */
    @POST("/api/v1/user/tripartite/check/register")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LoginMessage>> checkThirdLogin(@Body RequestBody requestBody);
    /**
     * 获取云端时间
     */
    @GET("/api/v1/user/timestamp")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Long>> getServiceTime();

    /**
     * Parameterless GET returning NotifyInfoBean.
     */
    @GET("/api/v1/notify/info")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<NotifyInfoBean>> getNotifyInfo();

    /**
     * 登陆
     *
     * @param requestBody
     * @return
     */
    @POST("/api/v1/user/login")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<LoginMessage>> login(@Body RequestBody requestBody);

    /**
     * 保存app err
     *
     * @param saveAppErrVOBean
     * @return
     */

    @POST("/api/v1/user/about/saveErrRecord")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> saveErrRecord(@Body SaveAppErrVOBean saveAppErrVOBean);


    /**
     * 验证手机号
     *
     * @param requestBody
     * @return
     */
    @POST("/api/v1/user/setting/proving/phone4open")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> openPhone(@Body RequestBody requestBody);


    /**
     * Sibling of openPhone without the 4open suffix, taking the same kind of body and returning an
     * Object payload.
     */
    @POST("/api/v1/user/setting/proving/phone")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> phone(@Body RequestBody requestBody);


    /**
     * The code becomes a URL-encoded path segment; a null throws IllegalArgumentException when the
     * request is built.
     */
    @GET("/api/v1/user/about/android/{code}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<UpdataAppBean>> upApp(@Path("code") String code);

    @Headers("Domain-Name: swagger")
    @POST("/api/v1/user/center/friends")
    Observable<BaseBean<FriendsBean>> getFriends(@Body RequestBody body);

    /**
     * 发送短信验证码
     *
     * @return
     */

    @GET("/api/v1/user/register/code/{phone}")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> sms(@Path("phone") String phone);


    /**
     * Decodes into BaseJson, not BaseBean, so callers read a different envelope type than for
     * login.
     */
    @POST("/api/v1/user/register")
    @Headers("Domain-Name: swagger")
    Observable<BaseJson<Object>> register(@Body RequestBody requestBody);

    /**
     * One of the two PUT endpoints in this interface, both on this path; this one decodes
     * BaseBean.
     */
    @PUT("/api/v1/user/setting/forget/passWord")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> forgetPassWord(@Body RequestBody body);

    /**
     * Position update sent as a caller-built POST body, with an Object payload.
     */
    @POST("/api/v1/user/setting/update/userPosition")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> userPosition(@Body RequestBody body);

    /**
     * 上传文件
     *
     * @param body
     * @return
     */
    @Headers("Domain-Name: swagger")
    @POST("/aliyun/oss/upload")
    Observable<BaseBean<UploadLogBean>> uploadFile(@Body RequestBody body);

    /**
     * Records a download from a caller-built body and decodes an Object payload.
     */
    @POST("/api/v1/downloadRecord/saveRecord")
    @Headers("Domain-Name: swagger")
    Observable<BaseBean<Object>> saveRecord(@Body RequestBody body);

    /**
     * Same PUT path and body as forgetPassWord, but it parses into BaseJson.
     */
    @PUT("/api/v1/user/setting/forget/passWord")
    @Headers("Domain-Name: swagger")
    Observable<BaseJson<Object>> resetPwd(@Body RequestBody body);

}
