/*
 * Declares Retrofit endpoints for paged news, the city list, gift chat messages, reports, WeChat
 * and Alipay payment info, and account lookup by user number. Each returns an RxJava Observable of
 * HttpResponse whose two type arguments are chosen per endpoint, and most send URL-encoded form
 * fields.
 */
package com.bf.shanmi.http

import com.bf.frame.http.retrofit.HttpResponse
import com.bf.frame.utils.Utils
import com.bf.shanmi.Constants
import com.bf.shanmi.entity.Accounts
import com.bf.shanmi.entity.Citys
import com.bf.shanmi.entity.News
import com.damai.bixin.bean.WXPay
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MainApi {

    @FormUrlEncoded
    @POST("app/queryNew")
    fun queryNew(@Field("newsClass") newsClass:Int, @Field("pageNum") pageNum:Int,
                 @Field("userId") userId:Int?):Observable<HttpResponse<Any, News>>

    /**
     * Posts with no body, so no form encoding is declared.
     */
    @POST("app/queryCitysList")
    fun queryCitysList():Observable<HttpResponse<Any, Citys>>

    @FormUrlEncoded
    @POST("app/giftChat")
    fun giftChat(@Field("sendUserId") sendUserId:Int, @Field("respondUserId") reportDetail:Int,
                 @Field("isInitiator") isInitiator:Int, @Field("chatType") chatType:Int,
                 @Field("chatContent") chatContent:String, @Field("chatContentUrl") chatContentUrl:String,
                 @Field("sunshine") sunshine:Int, @Field("respondTime") respondTime:String):Observable<HttpResponse<Any,Any>>

    @FormUrlEncoded
    @POST("app/report")
    fun report(@Field("userId") userId:Int?,@Field("reportDetail") reportDetail:String,@Field("reportedVideoId") reportedVideoId:Int,
               @Field("reportedUserId") reportedUserId:Int,@Field("reportedVideoImageURL") reportedVideoImageURL:String,
               @Field("reportedNickName") reportedNickName:String):Observable<HttpResponse<Any,String>>

    /**
     * Defaults are evaluated on each call: userId is whatever Constants.user holds at that moment,
     * and request is the address Utils.getHostIp returns.
     */
    @FormUrlEncoded
    @POST("app/payment/getPayInfo")
    fun wxPay(@Field("money") money:String,@Field("purposeType") purposeType:Int,
              @Field("userId") userId:Int?=Constants.user?.userId,@Field("payType") payType:String="WXPAY",
              @Field("request") request:String= Utils.getHostIp()):Observable<HttpResponse<WXPay,Any>>

    /**
     * Uses the same endpoint as wxPay; only payType and the data type, a string map, differ.
     */
    @FormUrlEncoded
    @POST("app/payment/getPayInfo")
    fun aliPay(@Field("money") money:String,@Field("purposeType") purposeType:Int,
              @Field("userId") userId:Int?=Constants.user?.userId,@Field("payType") payType:String="ALIPAY",
              @Field("request") request:String= Utils.getHostIp()):Observable<HttpResponse<Map<String,String>,Any>>

    /**
     * The argument newNums is sent as the userNum field.
     */
    @FormUrlEncoded
    @POST("app/userNum")
    fun queryUserNum(@Field("userNum") newNums:String):Observable<HttpResponse<Any,Accounts>>

}
