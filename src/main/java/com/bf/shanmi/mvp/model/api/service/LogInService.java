/*
 * Retrofit definitions for sign-in, registration, third-party sign-in, phone binding and
 * verification codes, password and phone changes, update checks, notifications, comment and gift
 * amount settings, and the help center. Sign-in comes in two styles. auth and auth2 are
 * form-encoded POSTs decoded into BaseJson<LoginMessage>. login, checkThirdLogin and thirdRegister
 * send a JSON RequestBody with the swagger header and decode into BaseBean<LoginMessage>. The
 * interface holds no state, and each method maps to one independent request that runs when its
 * Observable is subscribed.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.BindPhoneBean;
import com.bf.shanmi.mvp.model.entity.FriendsBean;
import com.bf.shanmi.mvp.model.entity.HelpCenterBean;
import com.bf.shanmi.mvp.model.entity.NotifyInfoBean;
import com.bf.shanmi.mvp.model.entity.SunNumberBean;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.bf.shanmi.mvp.model.entity.vCMaxSunBean;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface LogInService {
    String HEADER_API_VERSION = "Accept: application/vnd.github.v3+json";

    /**
     * 循缘用的登录
     *
     * @param account
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("/auth")
    Observable<BaseJson<LoginMessage>> auth(@Field("account") String account,
                                            @Field("pwd") String pwd);


    /**
     * 循缘用的三方登录
     *
     * @param account
     * @param loginType
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/auth")
    Observable<BaseJson<LoginMessage>> auth2(@Field("account") String account,
                                             @Field("loginType") String loginType,
                                             @Field("type") String type);


    @FormUrlEncoded
    @POST("/account/binding")
    Observable<BaseJson<BindPhoneBean>> binding(@Field("account") String account,
                                                @Field("key") String key,
                                                @Field("type") String type);

    /**
     * This is overloaded with the one-argument resetPwd further down. This three-field form POST
     * goes to /account/resetPwd, while the body overload sends a PUT to the swagger
     * forget-password path. Java chooses the target by argument count.
     */
    @FormUrlEncoded
    @POST("/account/resetPwd")
    Observable<BaseJson<Object>> resetPwd(@Field("account") String account,
                                          @Field("pwd") String pwd,
                                          @Field("code") String code);

    /**
     * 重置密码
     *
     * @param pwd
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/modifyPwd")
    Observable<BaseJson<Object>> modifyPwd(@Field("pwd") String pwd,
                                           @Field("key") String key);

    /**
     * 修改手机号码
     *
     * @param bindingiphone
     * @param bindingiphonespy
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/modifyPhone")
    Observable<BaseJson<Object>> modifyPhone(@Field("account") String bindingiphone,
                                             @Field("code") String bindingiphonespy);

    /**
     * 循环短信验证用的
     *
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/account/smsValidate")
    Observable<BaseJson<Object>> smsValidate(@Field("account") String phone,
                                             @Field("code") String code);


    /**
     * 登录
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/login")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<LoginMessage>> login(@Body RequestBody json);

    /**
     * 注册
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/register")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseJson<Object>> register(@Body RequestBody json);

    /**
     * 重置密码
     *
     * @param json
     * @return
     */
    @PUT("/api/v1/user/setting/forget/passWord")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> forgetPassWord(@Body RequestBody json);

    /**
     * 忘记密码
     *
     * @return
     */
    @PUT("/api/v1/user/setting/forget/passWord")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseJson<Object>> resetPwd(@Body RequestBody json);

    /**
     * 新发送验证码
     *
     * @param phone
     * @return
     */
    @GET("/api/v1/user/register/code/{phone}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> sms(@Path("phone") String phone);

    /**
     * 四方登录时候通过该接口检验是否为第一次注册，0为否，1为是
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/tripartite/check/register")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<LoginMessage>> checkThirdLogin(@Body RequestBody json);

    /**
     * 第一次通过上车方式上车需要调取四方注册接口
     */
    @POST("/api/v1/user/tripartite/register")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<LoginMessage>> thirdRegister(@Body RequestBody json);

    /**
     * socketIo 调取聊天的时候 去取关注和朋友 作为一个信息获取
     *
     * @param json
     * @return
     */
    @POST("/api/v1/user/center/friends")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<FriendsBean>> getFriends(@Body RequestBody json);

    /**
     * 检查更新
     *
     * @param keyword
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/common/v3/forcibleUpdate")
    Observable<BaseJson<UpdataAppBean>> upDataApp(@Field("keyword") String keyword,
                                                  @Field("type") String type);

    /**
     * 跟新软件
     *
     * @return
     */
    @GET("/api/v1/user/about/android/{code}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<UpdataAppBean>> upApp(@Path("code") String code);

    /**
     * 通知消息
     *
     * @return
     */
    @GET("/api/v1/notify/info")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<NotifyInfoBean>> getNotifyInfo();

    /**
     * 验证手机号是否存在
     *
     * @return
     */
    @POST("/api/v1/user/setting/proving/phone")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> phone(@Body RequestBody phone);


    /**
     * 获取阳数是否可用
     *
     * @param str
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/videoChatSun")
    Observable<BaseJson<SunNumberBean>> videoChatSun(@Field("") String str);
    /**
     * 设置抖币数量
     *
     * @param commentMoney
     * @param giftMoney
     * @return
     */
    @FormUrlEncoded
    @POST("/api/user/videoChatSunSet")
    Observable<BaseJson<Object>> videoChatSunSet(@Field("commentMoney") String commentMoney,
                                                 @Field("giftMoney") String giftMoney);
    /**
     *   * 获取vc最大抖币金额
     *   * @return
     */
    @FormUrlEncoded
    @POST("/common/vCMaxSun")
    Observable<BaseJson<vCMaxSunBean>> vCMaxSun(@Field("") String str);


    /**
     * 获取帮助中心
     *
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("/common/helpCenter")
    Observable<BaseJson<List<HelpCenterBean>>> helpCenter(@Field("page") String page,
                                                          @Field("rows") String rows);

}
