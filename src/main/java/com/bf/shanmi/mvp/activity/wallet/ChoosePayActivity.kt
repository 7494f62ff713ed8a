/*
 * Shows the amount and payment label passed in as intent extras, lets the user pick Alipay or
 * WeChat Pay, and asks ChoosePayPresenter for an order in the chosen channel. The presenter
 * answers through aliPay or wxPay on this view. aliPay hands the order string to AliPayTool and
 * reacts to its success listener, while wxPay builds a WeChat PayReq and sends it. WeChat
 * completion comes back later as an EventBus event tagged "WXPaySuccess", so the activity
 * registers in initView and must unregister in onDestroy.
 */
package com.bf.shanmi.mvp.activity.wallet

import android.content.Intent
import android.view.View

import com.bf.frame.base.BaseActivity
import com.bf.frame.tools.pay.ali.AliPayTool
import com.bf.shanmi.App
import com.bf.shanmi.R
import com.bf.shanmi.mvp.activity.user.PaySuccessActivity
import com.bf.shanmi.mvp.iview.IChoosePayView
import com.bf.shanmi.mvp.presenter.ChoosePayPresenter
import com.damai.bixin.bean.WXPay
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_choose_pay.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ChoosePayActivity : BaseActivity(),IChoosePayView,View.OnClickListener{

    /**
     * Assigned in initBundleData; the notNull delegate throws if it is read before then.
     */
    var presenter : ChoosePayPresenter by Delegates.notNull()

    /**
     * The amount is kept as text and passed unchanged to both presenter calls and to the success
     * screen; it falls back to "0" when the extra is missing.
     */
    var money = "0"

    override fun initView() {
        EventBus.getDefault().register(this)
        money = intent.getStringExtra("money") ?: "0"
        titleView.initTitle(this,"支付")
        tvMoney.text = "￥$money"
        tvPayType.text = intent.getStringExtra("payType")
        rbAliPay.setOnClickListener(this)
        rbWxPay.setOnClickListener(this)
        btPay.setOnClickListener(this)
    }

    override fun initBundleData() {
        presenter = ChoosePayPresenter(this,this)
    }

    override fun initLoadData() {

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscriber(tag = "WXPaySuccess")
    fun WXPaySuccess(WXPaySuccess: String) {
        startActivity(Intent(mContext, PaySuccessActivity::class.java).putExtra("gift",intent.getStringExtra("payType")))
        finish()
    }

    override fun getContentViewId(): Int = R.layout.activity_choose_pay

    override fun onClick(v: View?) {
        // The two radio buttons are kept mutually exclusive by hand here rather than by a group.
        when(v?.id){
            R.id.rbAliPay -> {
                rbWxPay.isChecked = false
                rbAliPay.isChecked = true
            }
            R.id.rbWxPay -> {
                rbWxPay.isChecked = true
                rbAliPay.isChecked = false
            }
            R.id.btPay -> {
                // Alipay is used only when it is checked; any other state, including neither
                // button checked, takes the WeChat path.
                if (rbAliPay.isChecked){
                    presenter.aliPay(money,this.rechargeType())
                }else{
                    // The install check runs before the presenter call, so no WeChat order is
                    // requested when the app is absent.
                    if (!App.mWxApi.isWXAppInstalled){
                        showToast("您没有安装微信")
                        return
                    }
                    presenter.wxPay(money, this.rechargeType())
                }
            }
        }
    }

    override fun aliPay(detail: String?) {
        val aliPayTool = AliPayTool()
        aliPayTool.setListener (object : AliPayTool.PayListener{
            override fun paySuccess() {
                showToast("支付成功")
                // When rechargeType is 4 the activity just closes and skips the success screen.
                if (rechargeType() != 4) startActivity(Intent(mContext, PaySuccessActivity::class.java).putExtra("gift",money))
                finish()
            }
        })
        aliPayTool.pay(detail?:"",this)
    }

    //微信支付
    override fun wxPay(detail: WXPay?) {
        // A null order is dropped silently and nothing is sent.
        detail ?: return
        val msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        msgApi.registerApp("YOUR_WX_APP_ID")
        val request = PayReq()
        request.apply {
            appId = "YOUR_WX_APP_ID"
            partnerId = detail.partnerId
            prepayId = detail.prepayId
            packageValue = "Sign=WXPay"
            nonceStr = detail.nonceStr
            timeStamp = detail.timestamp
            sign = detail.sign
        }
        msgApi.sendReq(request)
    }

    fun rechargeType(): Int{
        // Returns 1 only when the payType extra equals the label RechargeActivity sends; any other
        // value, including a missing extra, gives 4.
        return if (intent.getStringExtra("payType") == "充值") 1 else 4
    }
}
