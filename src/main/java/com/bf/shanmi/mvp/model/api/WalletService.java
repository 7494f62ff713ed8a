/*
 * Declares the Retrofit calls for the wallet: withdrawals and their history, sign-in, balance
 * details, binding, editing and unbinding of bank cards, Alipay and WeChat, recharge options, gift
 * coupons, sun coupons, and sending, viewing and receiving red packets. Every GET method takes no
 * parameters. The three PUT methods edit bank card, Alipay and WeChat data. Each DELETE method
 * puts the record id in the path. Each method returns an RxJava Observable of BaseBean, and under
 * Retrofit's RxJava adapter the HTTP request runs only when that Observable is subscribed.
 */
package com.bf.shanmi.mvp.model.api;

import com.bf.shanmi.mvp.model.UserBindInfoBean;
import com.bf.shanmi.mvp.model.entity.AcountBean;
import com.bf.shanmi.mvp.model.entity.BaseBean;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.bf.shanmi.mvp.model.entity.CouponListBean;
import com.bf.shanmi.mvp.model.entity.DepositInfoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.RechargeListBean;
import com.bf.shanmi.mvp.model.entity.RedPackageConfigBean;
import com.bf.shanmi.mvp.model.entity.SignBean;
import com.bf.shanmi.mvp.model.entity.SumPageBean;
import com.bf.shanmi.mvp.model.entity.TransactionDetailBean;
import com.bf.shanmi.mvp.model.entity.UseHistoryBean;
import com.bf.shanmi.mvp.model.entity.WithdrawHistoryBean;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface WalletService {
    /**
     * 提现
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/withdraw")
    Observable<BaseBean<Object>> deposit(@Body RequestBody requestBody);

    /**
     * 获取提现信息
     *
     * @return
     */
    @GET("/api/v1/withdraw/info")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<DepositInfoBean>> getDepositInfo();

    /**
     * 查询连续签到
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/sign")
    Observable<BaseBean<SignBean>> sign(@Body RequestBody body);

    /**
     * 余额明细
     *
     * @param body
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/wallet/transactionDetail")
    Observable<BaseBean<List<TransactionDetailBean>>> transactionDetail(@Body RequestBody body);

    /**
     * 查询账户信息
     *
     * @return
     */
    @GET("/api/v1/user/wallet/bind/account")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<AcountBean>> getBindInfo();


    /**
     * 绑定银行卡
     *
     * @param body
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/wallet/bind/bankCard")
    Observable<BaseBean<Object>> BindingBankCards(@Body RequestBody body);

    /**
     * 绑定支付宝
     *
     * @param body
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/wallet/bind/aliPay")
    Observable<BaseBean<Object>> bindingAlipay(@Body RequestBody body);

    /**
     * 解绑银行卡
     *
     * @param id
     * @return
     */
    @DELETE("/api/v1/user/wallet/unbind/bankCard/{bankId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> unbindBankCard(@Path("bankId") String id);

    /**
     * 解绑支付宝
     *
     * @param id
     * @return
     */
    @DELETE("/api/v1/user/wallet/unbind/aliPay/{aliPayId}")
    @Headers({"Domain-Name: swagger"})
    Observable<BaseBean<Object>> unbindAliPay(@Path("aliPayId") String id);

    /**
     * 编辑银行卡
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/wallet/bankCard")
    Observable<BaseBean<Object>> editBankCard(@Body RequestBody requestBody);

    /**
     * 编辑支付宝
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/wallet/aliPay")
    Observable<BaseBean<Object>> editAliPay(@Body RequestBody requestBody);

    /**
     * 绑定微信
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @PUT("/api/v1/user/editWechatInfo")
    Observable<BaseBean<Object>> bindWeChat(@Body RequestBody requestBody);

    /**
     * 用户签到钱不能全部取走
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/user/userSignNotify")
    Observable<BaseBean<Object>> userSignNotify(@Body RequestBody requestBody);

    /**
     * 充值列表
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/charge/list")
    Observable<BaseBean<List<RechargeListBean>>> chargeList();

    /**
     * 优惠券包
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/giftCoupons/self")
    Observable<BaseBean<CouponListBean>> couponPackage(@Body RequestBody requestBody);

    /**
     * 使用记录
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/giftCoupons/use/history")
    Observable<BaseBean<UseHistoryBean>> useHistory(@Body RequestBody requestBody);

    /**
     * 删除记录
     *
     * @param id
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @DELETE("/api/v1/giftCoupons/rel/{id}")
    Observable<BaseBean<Object>> deleteId(@Path("id") String id);

    /**
     * 获取红包配置
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/common/param/queryMultiple/{code}")
    Observable<BaseBean<RedPackageConfigBean>> getRedPackageConfig(@Path("code") String code);

    /**
     * 发布红包
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/sendRedPackage")
    Observable<BaseBean<String>> sendRedPackage(@Body RequestBody requestBody);

    /**
     * 红包详情
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/redPackageDetail")
    Observable<BaseBean<RedPackageDetailBean>> redPackageDetail(@Body RequestBody requestBody);

    /**
     * 领取红包
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/redPackage/receiveRedPackage")
    Observable<BaseBean<RedPackageDetailBean>> receiveRedPackage(@Body RequestBody requestBody);

    /**
     * 卡券券包
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/sunCoupon/queryList")
    Observable<BaseBean<CardCertificateBean>> querySunCouponList(@Body SumPageBean requestBody);

    /**
     * 卡券使用记录
     *
     * @param requestBody
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/sunCoupon/queryUseList")
    Observable<BaseBean<CardCertificateBean>> queryUseList(@Body SumPageBean requestBody);

    /**
     * 查看提现密码输入次数
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/withdraw/password/errorNum")
    Observable<BaseBean<Object>> getDepositCount();


    /**
     * 查询所有的银行信息
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/wallet/bank")
    Observable<BaseBean<Object>> queryAllBankInfo();

    /**
     * 获取用户关联的提现方式
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @GET("/api/v1/user/queryWithdrawWay")
    Observable<BaseBean<UserBindInfoBean>> getUserBindInfoBean();



    /**
     * 提现历史
     *
     * @return
     */
    @Headers({"Domain-Name: swagger"})
    @POST("/api/v1/pay/withdrawRecord/getWithdrawRecord")
    Observable<BaseBean<PageBean<List<WithdrawHistoryBean>>>> getWithdrawHistory(@Body RequestBody requestBody);
}
