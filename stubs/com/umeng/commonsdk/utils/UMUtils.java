// Stand-in for UMeng common's UMUtils (the served 2.0.0 jar's class files fail the JVM verifier): working replacement of the one call the app makes.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMUtils {

    /**
     * The device's id for statistics: made once per installation and kept in the app's preferences.
     */
    public static String getUTDID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_utdid", Context.MODE_PRIVATE);
        String id = preferences.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
