// Stand-in for the Aliyun VOD common utilities (not served): screen unit conversion.
package com.aliyun.vod.common.utils;

import android.content.Context;

public class DeviceUtils {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
