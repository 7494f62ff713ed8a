/*
 * Wraps AMap one-shot location and UMeng sharing behind a singleton created on first use.
 * requestLocation stores the caller's callback, rebuilds the AMap client and listener through
 * doConfigAMAP, and starts locating. The listener fills an IndexLocationBean, reports once, stops
 * the client and clears the callback. The share methods build UMWeb or UMImage media, with toImage
 * converting the accepted thumbnail types, and pass them to a ShareAction. The client, listener
 * and callback are instance state, so a second requestLocation before the first result replaces
 * the first request's callback and destroys its client.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;

/**
 * 第三方能力:高德定位、友盟分享。
 * 与 mvp.utils.EasyThirdParty 做法相同,定位结果使用 commonsdk 的 IndexLocationBean。
 */
public class ThirdPartyUtils {
    /**
     * The single shared instance, created by getInstance; it owns the current location client.
     */
    private static ThirdPartyUtils mThirdPartyUtils;
    private AMapLocationClient locationClient = null;
    private AMapLocationListener locationListener = null;
    /**
     * Set by requestLocation and cleared after the listener's first result, so the listener
     * answers each request at most once.
     */
    private OnLocationCallBack mLocationCallback = null;

    private ThirdPartyUtils() {
    }

    public static ThirdPartyUtils getInstance() {
        if (mThirdPartyUtils == null) {
            mThirdPartyUtils = new ThirdPartyUtils();
        }
        return mThirdPartyUtils;
    }

    /**
     * 单次定位,结果通过 onLocationCallBack 回调一次
     */
    public void requestLocation(Context context, OnLocationCallBack onLocationCallBack) {
        this.mLocationCallback = onLocationCallBack;
        // Always builds a new listener and a new client and destroys the previous client, so each
        // request starts with fresh options.
        doConfigAMAP(context);
        if (locationClient != null && locationListener != null) {
            // stopLocation resets any earlier run before the listener is attached and locating
            // starts.
            locationClient.stopLocation();
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        } else {
            // Setup failure is reported through the same callback, with code -1 and null data.
            this.mLocationCallback.onLocationResult(false, -1, "定位服务初始化失败!", null);
        }
    }

    private void doConfigAMAP(Context context) {
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置GPS优先
        mLocationOption.setGpsFirst(true);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        // The listener reads the fields mLocationCallback and locationClient when a result
        // arrives, not the values they had when it was created.
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                IndexLocationBean indexLocationBean = new IndexLocationBean();
                boolean locationSuccess = false;
                String msg;
                // Stays -1 when AMap passes null; otherwise the SDK error code is forwarded, where
                // 0 means success.
                int code = -1;
                if (aMapLocation != null) {
                    code = aMapLocation.getErrorCode();
                    if (aMapLocation.getErrorCode() == 0) {
                        locationSuccess = true;
                        msg = "定位成功";
                        indexLocationBean.setCity(aMapLocation.getCity());
                        String adCode = aMapLocation.getAdCode();
                        // City and province ids come from the area code by zeroing its lower
                        // digits: 110105 gives city 110100 and province 110000. A code shorter
                        // than four characters leaves both ids unset.
                        if (adCode != null && adCode.length() >= 4) {
                            indexLocationBean.setCityId(adCode.substring(0, 4) + "00");
                            indexLocationBean.setProvinceId(adCode.substring(0, 2) + "0000");
                        }
                        indexLocationBean.setProvince(aMapLocation.getProvince());
                        // Coordinates are stored as strings by concatenation, so 39.9 becomes
                        // "39.9".
                        indexLocationBean.setLatitude(aMapLocation.getLatitude() + "");
                        indexLocationBean.setLongitude(aMapLocation.getLongitude() + "");
                    } else {
                        msg = aMapLocation.getErrorInfo();
                    }
                } else {
                    msg = "定位异常!";
                }
                // A failed or null location still calls back, with locationSuccess false and an
                // IndexLocationBean whose fields were never set.
                if (mLocationCallback != null) {
                    mLocationCallback.onLocationResult(locationSuccess, code, msg, indexLocationBean);
                }
                // Stops the client after the first result and drops the callback, so any later
                // result is not delivered to the caller.
                locationClient.stopLocation();
                mLocationCallback = null;
            }
        };
        if (locationClient != null) {
            // The previous client is destroyed before it is replaced, so at most one client is
            // alive.
            locationClient.onDestroy();
        }
        // The application context keeps the long-lived client from holding an Activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(mLocationOption);
    }

    /**
     * 分享链接
     *
     * @param titleObj 标题:字符串或字符串资源id
     * @param one      缩略图:url、File、资源id、Bitmap 或 byte[]
     */
    public void shareUrl(Activity activity, SHARE_MEDIA platform, Object titleObj, String content, String url, Object one, UMShareListener shareListener) {
        String title = null;
        // Any other title type, including null, leaves the title null.
        if (titleObj instanceof String) {
            title = (String) titleObj;
        } else if (titleObj instanceof Integer) {
            title = activity.getResources().getString((Integer) titleObj);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        // toImage returns null for unsupported thumbnail types, and that null is set as the thumb.
        web.setThumb(toImage(activity, one));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * 分享图片,图片为空时只分享文字
     */
    public void shareImage(Activity activity, SHARE_MEDIA platform, String desc, Object one, UMShareListener shareListener) {
        // With no image only the text is shared. Any non-null value takes the second branch, so an
        // unsupported type is shared with a null image from toImage.
        if (one == null) {
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withText(desc)
                    .setCallback(shareListener)
                    .share();
        } else {
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withText(desc) //分享内容
                    .withMedia(toImage(activity, one))
                    .setCallback(shareListener)//回调监听器
                    .share();
        }
    }

    /**
     * 分享 Bitmap,thumb 为压缩后的缩略图
     */
    public void shareBitMap(Activity activity, SHARE_MEDIA platform, Bitmap bitmap, Bitmap thumb, UMShareListener shareListener) {
        UMImage image = new UMImage(activity, bitmap);
        // Without a thumb, no thumbnail is set on the shared image.
        if (thumb != null) {
            image.setThumb(new UMImage(activity, thumb));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Maps each accepted type to the matching UMImage constructor; any other type, or null, gives
     * null.
     */
    private UMImage toImage(Activity activity, Object one) {
        UMImage image = null;
        if (one instanceof String) {
            image = new UMImage(activity, (String) one);
        } else if (one instanceof File) {
            image = new UMImage(activity, (File) one);
        } else if (one instanceof Integer) {
            image = new UMImage(activity, (Integer) one);
        } else if (one instanceof Bitmap) {
            image = new UMImage(activity, (Bitmap) one);
        } else if (one instanceof byte[]) {
            image = new UMImage(activity, (byte[]) one);
        }
        return image;
    }

    /**
     * Receives the success flag, the AMap error code or -1, a message and the bean. The bean is
     * non-null when the location listener calls back and null when setup fails.
     */
    public interface OnLocationCallBack {
        void onLocationResult(boolean locationSuccess, int code, String msg, IndexLocationBean data);
    }
}
