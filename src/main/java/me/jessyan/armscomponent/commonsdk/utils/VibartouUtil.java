/*
 * Vibrates the device for a given number of milliseconds, doing nothing when no vibrator service
 * is available.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibartouUtil {

    /**
     * 震动指定时长
     *
     * @param milliseconds 震动时长(毫秒)
     */
    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }
}
