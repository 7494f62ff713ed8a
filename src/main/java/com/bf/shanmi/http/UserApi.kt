/*
 * Declares the account and social endpoints of the app's backend as a Retrofit service. Each
 * method maps one relative path, and the Retrofit instance that implements it turns a call into an
 * HTTP request and emits the parsed reply through an RxJava Observable. Most methods POST
 * form-encoded @Field pairs. register and updateUser send multipart @PartMap bodies, and rongToken
 * is the only GET, with @Query parameters. Single-object results sit in the first HttpResponse
 * type argument with Any in the second. Paged lists such as friends, deals, likes, comments and
 * referees put the item type in the second argument.
 */
package com.bf.shanmi.http

import com.bf.frame.http.retrofit.HttpResponse
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.CollectionUser
import com.bf.shanmi.entity.Comment
import com.bf.shanmi.entity.Coupons
import com.bf.shanmi.entity.Deals
import com.bf.shanmi.entity.Friend
import com.bf.shanmi.entity.Friends
import com.bf.shanmi.entity.Like
import com.bf.shanmi.entity.Referee
import com.bf.shanmi.entity.Rong
import com.bf.shanmi.entity.Tixian
import com.bf.shanmi.entity.TradeType
import com.bf.shanmi.entity.User
import com.bf.shanmi.entity.UserQQ
import com.bf.shanmi.entity.VideoInfo

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

interface UserApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("app/login")
    fun login(
        @Field("phone") phone: String,
        @Field("userPassWord") passwdMd5: String?
    ): Observable<HttpResponse<User, Any>>

    /**
     * QQ sign-in sends the open id plus profile details as five non-null form fields, so callers
     * must supply a string for each. The reply is parsed as UserQQ rather than the User that login
     * and loginWeixin return.
     */
    @FormUrlEncoded
    @POST("app/loginQQ")
    fun loginQQ(
        @Field("city") city: String,
        @Field("qqOpenId") qqOpenId: String,
        @Field("nickName") nickName: String,
        @Field("gender") gender: String,
        @Field("files") files: String
    ): Observable<HttpResponse<UserQQ, Any>>


    /**
     * Posts only city and code and parses the same User type as the phone login, so both sign-in
     * results can go through the same User handling.
     */
    @FormUrlEncoded
    @POST("app/loginweixin")
    fun loginWeixin(
        @Field("city") city: String,
        @Field("code") code: String
    ): Observable<HttpResponse<User, Any>>

    /**
     * 获取注册码
     */
    @FormUrlEncoded
    @POST("app/user/smsCode")
    fun smsCode(@Field("phone") phone: String): Observable<HttpResponse<Any, Any>>

    /**
     * 用户注册
     */
    @Multipart
    @POST("app/add")
    fun register(@PartMap map: HashMap<String, RequestBody>): Observable<HttpResponse<Any, Any>>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("app/upPass")
    fun upPass(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("password") passwd: String
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 更新用户信息
     */
    @Multipart
    @POST("app/updateUser")
    fun updateUser(@PartMap params: HashMap<String, RequestBody>?): Observable<HttpResponse<User, Any>>

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("app/updateUserNum")
    fun upNum(
        @Field("userId") userId: Int?,//用户id
        @Field("userNum") userNum: String,//手机号码
        @Field("phone") phone: String? = Constants.user?.phone//原手机号码

    ): Observable<HttpResponse<Any, Any>>

    /**
     * Every argument is nullable, and a null one is dropped from the form body rather than sent
     * empty, so the server sees only the activity fields that are set. The reply carries no typed
     * data.
     */
    @FormUrlEncoded
    @POST("app/userActivityApply")
    fun userActivityApply(
        @Field("userId") userId: Int?,
        @Field("activityId") activityId: Int?,
        @Field("activityName") activityName: String?,
        @Field("activityCount") activityCount: Int?
    ): Observable<HttpResponse<Any, Any>>


    /**
     * 获取阳光（余额）
     */
    @FormUrlEncoded
    @POST("app/queryUserSunshine")
    fun queryUserSunshine(@Field("userId") userId: Int?): Observable<HttpResponse<Tixian, Any>>

    /**
     * 查询好友
     */
    @FormUrlEncoded
    @POST("app/queryUserFriends")
    fun queryUserFriends(
        @Field("pageNum") page: Int,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Friends>>

    /**
     * 查询好友
     */
    @FormUrlEncoded
    @POST("app/queryUserFriends")
    fun queryUserFriends(
        @Field("userId") userId: Int?,
        @Field("page") page: Int
    ): Observable<HttpResponse<Any, Friend>>

    /**
     * 查询个人交易历史
     */
    @FormUrlEncoded
    @POST("app/queryDealsList")
    fun queryDealsList(
        @Field("userId") userId: Int?,
        @Field("pageNum") page: Int
    ): Observable<HttpResponse<Any, Deals>>

    /**
     * 查询个人优惠券
     */
    @FormUrlEncoded
    @POST("app/queryCoupons")
    fun queryCoupons(@Field("userId") userId: Int?): Observable<HttpResponse<Coupons, Any>>

    /**
     * Takes only the user id and returns a single TradeType object in the first type argument,
     * unlike the paged queries around it.
     */
    @FormUrlEncoded
    @POST("app/getGiftTradeType")
    fun getGiftTradeType(@Field("userId") userId: Int?): Observable<HttpResponse<TradeType, Any>>

    /**
     * 添加用户收藏
     */
    @FormUrlEncoded
    @POST("app/addCollectionUser")
    fun addCollectionUser(
        @Field("collectionUserId") collectionUserId: Int?,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 修改用户收藏状态
     */
    @FormUrlEncoded
    @POST("app/updateCollectionUser")
    fun updateCollectionUser(
        @Field("collectionUserId") collectionUserId: Int?,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Any>>

    /**
     * 查询个人点赞
     */
    @FormUrlEncoded
    @POST("app/queryVideoLikedList")
    fun queryVideoLikedList(
        @Field("pageNum") page: Int,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Like>>

    /**
     * 查询个人评论
     */
    @FormUrlEncoded
    @POST("app/queryCommentsUser")
    fun queryCommentsUser(
        @Field("pageNum") page: Int,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, Comment>>

    /**
     * 查询个人收藏的用户
     */
    @FormUrlEncoded
    @POST("app/queryCollectionUser")
    fun queryCollectionUser(
        @Field("pageNum") page: Int,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, CollectionUser>>

    /**
     * 获取融云用户token
     */
    @GET("app/rongToken")
    fun rongToken(
        @Query("userId") userId: Int?,
        @Query("nickName") nickName: String?,
        @Query("headImg") headImg: String?
    ): Observable<HttpResponse<Rong, Any>>

    /**
     * 视频模糊搜索
     */
    @FormUrlEncoded
    @POST("app/queryVideoListByTitle")
    fun queryVideoListByTitle(
        @Field("videoTitle") videoTitle: String?,
        @Field("pageNum") page: Int?,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, VideoInfo>>

    /**
     * 用户模糊搜索
     */
    @FormUrlEncoded
    @POST("app/queryUserByNickName")
    fun queryUserListByTitle(
        @Field("nickName") nickName: String?,
        @Field("pageNum") page: Int?,
        @Field("userId") userId: Int?
    ): Observable<HttpResponse<Any, User>>

    /**
     * 用户邀请码
     */
    @FormUrlEncoded
    @POST("app/invitationCode")
    fun getRefereeData(
        @Field("userId") userId: Int?,
        @Field("pageNum") page: Int
    ): Observable<HttpResponse<Any, Referee>>

    /**
     * Posts only the phone number, with no password, to app/validToKen and parses a User like
     * login does. A null phone omits the field entirely.
     */
    @FormUrlEncoded
    @POST("app/validToKen")
    fun loginToken(
        @Field("phone") phone: String?
    ): Observable<HttpResponse<User, Any>>
}
