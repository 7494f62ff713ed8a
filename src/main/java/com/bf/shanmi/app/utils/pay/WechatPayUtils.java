/*
 * wxPay turns server order fields into a PayReq and hands it to the WeChat SDK. It returns
 * silently on null input, and shows a short toast when WeChat is not installed or the request
 * cannot be sent. The same app id is used to create the API, register it and fill the request.
 */
package com.bf.shanmi.app.utils.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;

/**
 * 微信支付:把服务端下单返回的参数交给微信发起支付,支付结果由微信回调 WXPayEntryActivity
 */
public class WechatPayUtils {

    public static void wxPay(RechargeWechatBean bean, Activity activity) {
        if (bean == null || activity == null) {
            return;
        }
        // Falls back to the constant app id when the bean's appid is null or empty, so the
        // registration and the request always carry the same non-empty id.
        String appId = TextUtils.isEmpty(bean.getAppid()) ? ShanConstants.WXPAY_KEY : bean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // Registration happens before the install check and the send, in the order the SDK
        // expects.
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(activity, "未安装微信");
            return;
        }
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        // Uses the literal "Sign=WXPay" when the bean gives no package value.
        request.packageValue = TextUtils.isEmpty(bean.getPackageValue()) ? "Sign=WXPay" : bean.getPackageValue();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        // A true return only means the request was handed to WeChat, not that payment succeeded;
        // only a false return shows a toast.
        if (!api.sendReq(request)) {
            ToastUtils.showShort(activity, "微信支付失败");
        }
    }
}
