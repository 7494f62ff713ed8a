/*
 * Declares the wallet HTTP endpoints as a Retrofit interface: payout accounts (bank card and
 * Alipay), balance, recharge options, withdrawals, and coupon claim and use records. Each method
 * returns an RxJava Observable that sends its request on subscription. Two request styles sit side
 * by side. Calls without the Domain-Name: swagger header send form-encoded fields or no body and
 * decode into BaseJson. Every call with that header sends a JSON RequestBody, a path id or
 * nothing, and decodes into BaseBean. A method added or moved between the two styles must change
 * its header and its wrapper type together. Methods share no state.
 */
package com.bf.shanmi.mvp.model.api.service;

import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.CouponListBean;
import com.bf.shanmi.mvp.model.entity.DepositInfoBean;
import com.bf.shanmi.mvp.model.entity.PaikeWalletRecordBean;
import com.bf.shanmi.mvp.model.entity.QueryUserCountInfoBean;
import com.bf.shanmi.mvp.model.entity.RechargeListBean;
import com.bf.shanmi.mvp.model.entity.TransactionDetailBean;
import com.bf.shanmi.mvp.model.entity.UseHistoryBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface WalletService {

    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST("api/user/updateInfoNew")
    Observable<BaseJson<Object>> updateInfoNew(@Field("aliPay") String aliPay
    );

    /**
     * 删除支付宝
     */
    @POST("/api/user/deleteAliNum")
    Observable<BaseJson<Object>> deleteAliNum();

    /**
     * 充值列表
     */
    @FormUrlEncoded
    @POST("/common/v1/rechargeList")
    Observable<BaseJson<List<RechargeListBean>>> rechargeList(@Field("") String type);

    /**
     *查询账户余额
     */
    @POST("/api/user/queryUserCountInfo")
    Observable<BaseJson<QueryUserCountInfoBean>> queryUserCountInfo();

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("/api/wallet/v1/userWithdrawal")
    Observable<BaseJson<Object>> userWithdrawal(@Field("userId")String userId,
                                                @Field("userName")String userName,
                                                @Field("account")String account,
                                                @Field("sun")String sun,
                                                @Field("way")String way,
                                                @Field("bank")String bank,
                                                @Field("invoice")String invoice);

    /**
     * 申请记录
     */
    @FormUrlEncoded
    @POST("/api/wallet/v1/paikeWalletRecord")
    Observable<BaseJson<List<PaikeWalletRecordBean>>> paikeWalletRecord(@Field("userId")String userId
            ,@Field("page")String page
            ,@Field("rows")String rows);

    /**
     * 绑定的银行卡信息查询
     */
    @GET("/api/v1/user/wallet/bind/account")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<AcountBean>> getBindInfo();

    /**
     * 绑定银行卡
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/wallet/bind/bankCard")
    Observable<BaseBean<Object>> BindingBankCards(@Body RequestBody requestBody);

    /**
     * 编辑银行卡信息
     */
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/wallet/bankCard")
    Observable<BaseBean<Object>> editBankCard(@Body RequestBody requestBody);

    /**
     * 绑定支付宝
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/wallet/bind/aliPay")
    Observable<BaseBean<Object>> bindingAlipay(@Body RequestBody requestBody);

    /**
     * 修改支付宝账户
     */
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/wallet/aliPay")
    Observable<BaseBean<Object>> editAliPay(@Body RequestBody requestBody);

    /**
     * 解绑银行卡
     */
    @Headers({"Domain-Name: swagger"})
    @DELETE("/api/v1/user/wallet/unbind/bankCard/{bankId}")
    Observable<BaseBean<Object>> unbindBankCard(@Path("bankId") String bankId);

    /**
     * 解绑支付宝
     */
    @Headers({"Domain-Name: swagger"})
    @DELETE("/api/v1/user/wallet/unbind/aliPay/{aliPayId}")
    Observable<BaseBean<Object>> unbindAliPay(@Path("aliPayId") String aliPayId);

    /**
     * 汇款账户
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/wallet/bank")
    Observable<BaseBean<Object>> queryAllBankInfo();

    /**
     * 用户添加银行卡
     */
    @FormUrlEncoded
    @POST("/api/user/addBankInfo")
    Observable<BaseJson<Object>> addBankInfo(@Field("bankName")String bankName,
                                             @Field("cardholderName")String cardholderName,
                                             @Field("bankNum")String bankNum);

    /**
     * 用户修改银行卡
     */
    @FormUrlEncoded
    @POST("/api/user/updateBankInfo")
    Observable<BaseJson<Object>> updateBankInfo(@Field("bankId")String bankId,
                                                @Field("bankName")String bankName,
                                                @Field("cardholderName")String cardholderName,
                                                @Field("bankNum")String bankNum);

    /**
     * 删除银行卡
     */
    @FormUrlEncoded
    @POST("/api/user/deleteBankInfo")
    Observable<BaseJson<Object>> deleteBankInfo(@Field("bankId")String bankId
    );

    /**
     * 获取提现信息
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/withdraw/info")
    Observable<BaseBean<DepositInfoBean>> getDepositInfo();

    /**
     * 领取记录
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/giftCoupons/self")
    Observable<BaseBean<CouponListBean>> couponPackage(@Body RequestBody requestBody);

    /**
     * 提现
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/withdraw")
    Observable<BaseBean<Object>> deposit(@Body RequestBody requestBody);

    /**
     * 查询提现密码错误次数
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/withdraw/password/errorNum")
    Observable<BaseBean<Object>> getDepositCount();

    /**
     * 我的充值记录
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/wallet/transactionDetail")
    Observable<BaseBean<List<TransactionDetailBean>>> transactionDetail(@Body RequestBody body);

    /**
     * 删除领取记录
     */
    @Headers({"Domain-Name: swagger"})
    @DELETE("/api/v1/giftCoupons/rel/{id}")
    Observable<BaseBean<Object>> deleteId(@Path("id") String id);

    /**
     * 获取充值列表
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/charge/list")
    Observable<BaseBean<List<RechargeListBean>>> chargeList();

    /**
     * 使用记录
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/giftCoupons/use/history")
    Observable<BaseBean<UseHistoryBean>> useHistory(@Body RequestBody body);
}
