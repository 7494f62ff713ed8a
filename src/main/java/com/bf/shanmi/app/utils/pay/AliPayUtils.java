/*
 * alipay runs the blocking payV2 call on a new background thread and posts the raw result map to
 * the caller's handler with what set to 1. The code that owns the handler then passes that message
 * to alipayResult, which maps it to the listener's success or fail.
 */
package com.bf.shanmi.app.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPayUtils {

    /**
     * 支付结果的 Message.what
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.payV2 会阻塞到支付流程结束,所以放在子线程中执行,结果(Map)通过 handler 发回,what 为 1
     */
    public static void alipay(final Activity activity, final Handler handler, final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The PayTask is created inside the background thread, together with the blocking
                // call that uses it.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // obtainMessage ties the message to this handler, so the result is delivered on
                // the handler's own thread rather than the background thread.
                Message msg = handler.obtainMessage();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * 解析支付结果:resultStatus 为 9000 代表支付成功,其它都按失败处理,失败原因取 memo
     */
    @SuppressWarnings("unchecked")
    public static void alipayResult(Message msg, OnPayResultListener listener) {
        if (listener == null) {
            return;
        }
        String resultStatus = null;
        String memo = null;
        // A null message, or an obj that is not a Map, leaves both values null and leads to
        // fail(null).
        if (msg != null && msg.obj instanceof Map) {
            Map<String, String> rawResult = (Map<String, String>) msg.obj;
            resultStatus = rawResult.get("resultStatus");
            memo = rawResult.get("memo");
        }
        // TextUtils.equals accepts null, so a missing resultStatus, like any code other than
        // "9000", goes to fail.
        if (TextUtils.equals(resultStatus, "9000")) {
            listener.success();
        } else {
            listener.fail(memo);
        }
    }
}
