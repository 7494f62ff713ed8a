/*
 * Reads the app's own version name and code from PackageManager and falls back to "" or 0 when the
 * lookup throws.
 */
package com.bf.frame.utils

import android.content.Context
import com.bf.frame.tools.logger.MLogger

object AppUtil {
    /**
     * 返回versionName
     */
    fun getAppVersionName(context: Context): String {
        var versionName: String? = ""
        try {
            versionName = context.applicationContext
                .packageManager
                .getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            // The exception goes to MLogger.e and is not rethrown, so the default value is
            // returned.
            MLogger.e("VersionInfo", "Exception", e)
        }
        // versionName can be null in the package info, so null also becomes "".
        return versionName ?: ""
    }

    /**
     * 返回versionCode
     */
    fun getAppVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            versionCode = context.applicationContext
                .packageManager
                .getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            MLogger.e("VersionInfo", "Exception", e)
        }
        return versionCode
    }
}
