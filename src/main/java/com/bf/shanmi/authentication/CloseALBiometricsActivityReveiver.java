/*
 * Finishes the first ALBiometricsActivity found among the app's live activities whenever a
 * broadcast arrives. onReceive asks getAllActivitys for every activity the current ActivityThread
 * tracks, then finishes the first one of that type. getAllActivitys reads the activities by
 * reflection: it gets the hidden mActivities map and then the activity field of each record in it.
 * Failures in either method are printed and swallowed, so the result is an empty or partial list
 * rather than a crash.
 */
package com.bf.shanmi.authentication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.security.biometrics.activity.ALBiometricsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloseALBiometricsActivityReveiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            List<Activity> list = getAllActivitys();
            for (Activity activity:list){
                // Only the first match is finished; break stops the scan, so any further instances
                // stay open.
                if (activity instanceof ALBiometricsActivity){
                    activity.finish();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有已创建的Activity
     */
    public List<Activity> getAllActivitys() {
        List<Activity> list = new ArrayList<>();
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as its receiver.
            Object object = currentActivityThreadMethod.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map mActivities = (Map) mActivitiesField.get(object);

            // Each map value is a per-activity record whose private activity field holds the
            // Activity. An exception on any entry ends the loop, and the activities collected so
            // far are still returned.
            for (Object value : mActivities.entrySet()) {
                Object o = ((Map.Entry) value).getValue();
                Field mActivityField = o.getClass().getDeclaredField("activity");
                mActivityField.setAccessible(true);
                Activity mActivity = (Activity) mActivityField.get(o);
                list.add(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
