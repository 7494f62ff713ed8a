/*
 * Wraps UMShareAPI for third-party login. Login and isInstall lazily create one shared static API
 * instance configured to require authorization when fetching user info; Login then requests the
 * platform's user info, and isInstall checks whether the platform app is present. deleteLogin
 * removes an authorization, and release drops the shared instance so the next call builds it
 * again.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMLoginUtil {
    /**
     * Shared by every static call; Login and isInstall create it on first use, and release sets it
     * back to null.
     */
    public static UMShareAPI umShareAPI;

    public static void Login(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {

        if (umShareAPI == null) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            umShareAPI = UMShareAPI.get(activity);
            umShareAPI.setShareConfig(config);
        }
        umShareAPI.getPlatformInfo(activity, media, listener);
    }

    public static void deleteLogin(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        // Goes through UMShareAPI.get instead of the cached field, so it works even before Login
        // or isInstall has created that field.
        UMShareAPI.get(activity).deleteOauth(activity, media, listener);
    }

    public static boolean isInstall(Activity activity, SHARE_MEDIA media) {
        if (umShareAPI == null) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            umShareAPI = UMShareAPI.get(activity);
            umShareAPI.setShareConfig(config);
        }
        boolean boo = umShareAPI.isInstall(activity, media);
        // A toast is shown only for QQ and WEIXIN; any other platform returns false without a
        // message.
        if (!boo) {
            switch (media) {
                case QQ:
                    ToastUtils.showLong(activity, "请安装QQ");
                    break;
                case WEIXIN:
                    ToastUtils.showLong(activity, "请安装微信");
                    break;
            }
        }
        return boo;
    }

    /**
     * An instance method that clears the static field, so after it runs the next Login or
     * isInstall builds and configures a fresh API.
     */
    public void release() {

        if (umShareAPI != null) {
            umShareAPI.release();
            umShareAPI = null;
        }
    }

}
