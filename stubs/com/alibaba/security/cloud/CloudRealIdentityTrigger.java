// Stand-in for Aliyun real-name verification (not served): no face check can run here, so every verification is reported "not passed".
package com.alibaba.security.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.realidentity.ALRealIdentityCallback;
import com.alibaba.security.realidentity.ALRealIdentityResult;

public class CloudRealIdentityTrigger {
    /**
     * Reports AUDIT_FAIL on the main thread.
     */
    public static void startVerifyByNative(Context context, String token, final ALRealIdentityCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAuditResult(ALRealIdentityResult.AUDIT_FAIL, "-1");
            }
        });
    }
}
