/*
 * Fetches a user's profile from a social platform through one static UMShareAPI, created lazily
 * from the first activity and shared until release clears it; the next umLogin then creates a new
 * one.
 */
package com.bf.shanmi.app.utils.login;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginUtil {
    public static UMShareAPI umShareAPI;

    public static void umLogin(Activity activity, SHARE_MEDIA share_media, UMAuthListener umAuthListener) {
        if (umShareAPI == null)
            umShareAPI = UMShareAPI.get(activity);
        umShareAPI.getPlatformInfo(activity, share_media, umAuthListener);
    }

    public void release() {
        if (umShareAPI != null) {
            umShareAPI.release();
            umShareAPI = null;
        }
    }
}
