/*
 * Wraps third-party SDKs behind one shared, lazily created instance: AMap one-shot location, Umeng
 * login and sharing, WeChat Pay and Alipay. requestLocation rebuilds the location client and
 * listener through doConfigAMAP, and the listener hands one result to the stored callback, then
 * stops the client and drops the callback. The payment methods store an OnPayListener that
 * onPayResult notifies once and then clears. Alipay runs on a worker thread and returns its result
 * through mHandler. login and shareImage first check that the target app is installed, and the
 * share methods turn loosely typed image arguments into UMImage.
 */
package com.bf.shanmi.mvp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bf.shanmi.mvp.model.entity.IndexLocationBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.Map;

import timber.log.Timber;

/**
 * Holds the location client, its listener, the pending location callback and the pending pay
 * listener; a new request made before an earlier one reports replaces the earlier callback or
 * listener.
 */
public class EasyThirdParty {
    private static EasyThirdParty mEasyThirdParty;
    private AMapLocationClient locationClient = null;
    private AMapLocationListener locationListener = null;
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_SECRET = "YOUR_WEIXIN_SECRET";
    /**
     * Marks Alipay result messages so that handleMessage can tell them apart from any other
     * message.
     */
    private static final int SDK_PAY_FLAG = 1;
    private OnPayListener mOnPayListener;

    private EasyThirdParty() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static EasyThirdParty getInstance() {
        if (mEasyThirdParty == null) {
            mEasyThirdParty = new EasyThirdParty();
        }
        return mEasyThirdParty;
    }

    private OnLocationCallBack mLocationCallback = null;

    /**
     * The callback is stored before doConfigAMAP so that the listener built there can report to
     * it. The new client is then stopped, given the listener and started.
     */
    public void requestLocation(Context context, OnLocationCallBack onLocationCallBack) {
        this.mLocationCallback = onLocationCallBack;
        doConfigAMAP(context);
        if (locationClient != null && locationListener != null) {
            locationClient.stopLocation();
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        } else {
            // Reports at once, on the calling thread, with code -1 and null data.
            this.mLocationCallback.onLocationResult(false, -1, "定位服务初始化失败!", null);
        }
    }

    /**
     * Only stops updates; the client is kept, unlike destroyLocation.
     */
    public void stopLocation() {
        if (getInstance().locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void destroy() {
        destroyLocation();
    }

    /**
     * Destroys and drops the client; a later requestLocation builds a new one.
     */
    public void destroyLocation() {
        if (getInstance().locationClient != null) {
            getInstance().locationClient.onDestroy();
            getInstance().locationClient = null;
            getInstance().locationClient = null;
        }
    }

    /**
     * Each call builds a new listener and a new client from the application context, destroying
     * any previous client first, so only the newest client stays in use.
     */
    private void doConfigAMAP(Context context) {
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置GPS优先
        mLocationOption.setGpsFirst(true);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        // This setter is static, so the protocol is set for the class as a whole, not only for
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mLocationOption.setSensorEnable(false);
        // 设置监听
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {


                IndexLocationBean indexLocationBean = new IndexLocationBean();
                boolean locationSuccess = false;
                String msg = "";
                int code = -1;
                // locationSuccess only means that a location object arrived. A nonzero error code
                // still reports true, so the caller must check code, where 0 is success, to know
                // whether the bean was filled.
                if (aMapLocation != null) {
                    locationSuccess = true;
                    Timber.e("定位===>" + aMapLocation.toString());
                    code = aMapLocation.getErrorCode();
                    if (aMapLocation.getErrorCode() == 0) {
                        msg = "定位成功";
                        indexLocationBean.setCity(aMapLocation.getCity());
                        // The bean is always passed, even on failure, but it is filled only here.
                        // The ad code must have at least 4 characters. For example, "123456" gives
                        // cityId "123400" and provinceId "120000".
                        indexLocationBean.setCityId(aMapLocation.getAdCode().substring(0, 4) + "00");
                        indexLocationBean.setProvinceId(aMapLocation.getAdCode().substring(0, 2) + "0000");
                        indexLocationBean.setProvince(aMapLocation.getProvince());
                        indexLocationBean.setLatitude(aMapLocation.getLatitude() + "");
                        indexLocationBean.setLongitude(aMapLocation.getLongitude() + "");
                    } else {
                        msg = aMapLocation.getErrorInfo();
                    }
                } else {
                    locationSuccess = false;
                    msg = "定位异常!";
                }
                // After the first result the client is stopped and the callback dropped, so later
                // fixes reach no one until requestLocation is called again.
                if (mLocationCallback != null) {
                    mLocationCallback.onLocationResult(locationSuccess, code, msg, indexLocationBean);
                }
                locationClient.stopLocation();
                mLocationCallback = null;
            }
        };
        // 设置定位参数
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationOption(mLocationOption);
    }

    //微信登录或QQ登录
    public void login(Activity activity, SHARE_MEDIA platform, UMAuthListener umAuthListener) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        boolean isInstall = umShareAPI.isInstall(activity, platform);
        if (!isInstall) {
            unInstallToast(activity, platform, umAuthListener);
            return;
        }
        // An existing authorization is deleted first. If that delete fails or is cancelled, the
        // caller's listener gets onError with code -100 and a null throwable.
        boolean isAuth = UMShareAPI.get(activity).isAuthorize(activity, platform);
        if (isAuth) {
            // 已授权时先删除授权
            UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    umAuthListener.onError(platform, -100, null);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    umAuthListener.onError(platform, -100, null);
                }
            });
        }
        // getPlatformInfo runs right after deleteOauth is started, without waiting for its
        // callback, and its result goes straight to the caller's listener.
        umShareAPI.getPlatformInfo(activity, platform, umAuthListener);
    }

    /**
     * Only WeChat and QQ get a toast and an onCancel; the listener's type picks the onCancel form,
     * and UMAuthListener gets code -1. For any other platform nothing happens and the listener is
     * not notified.
     */
    private void unInstallToast(Activity activity, SHARE_MEDIA platform, Object listener) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            if (listener instanceof UMAuthListener) {
                ((UMAuthListener) listener).onCancel(platform, -1);
            } else if (listener instanceof UMShareListener) {
                ((UMShareListener) listener).onCancel(platform);
            }
        } else if (platform == SHARE_MEDIA.QQ) {
            Toast.makeText(activity, "QQ未安装", Toast.LENGTH_SHORT).show();
            if (listener instanceof UMAuthListener) {
                ((UMAuthListener) listener).onCancel(platform, -1);
            } else if (listener instanceof UMShareListener) {
                ((UMShareListener) listener).onCancel(platform);
            }
        }
    }

    /**
     * The context is cast to Activity for each ShareAction, so it must be one. The board lists
     * WeChat and WeChat Moments. On a click, a null image shares only the title as text, with
     * content and url unused, and any other image shares a web card.
     */
    public static void showShare(Context mContext, final String title, final String content, final Object imageObj, final String url, final UMShareListener shareListener) {
        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA platform) {
                        if (imageObj == null) {
                            new ShareAction((Activity) mContext)
                                    .setPlatform(snsPlatform.mPlatform)
                                    .withText(title)
                                    .setCallback(shareListener)
                                    .share();
                        } else {
                            // An image of any type other than String, File, Integer, Bitmap or
                            // byte[] leaves image null, and that null is passed to setThumb.
                            UMImage image = null;
                            if (imageObj instanceof String) {
                                image = new UMImage(mContext, (String) imageObj);
                            } else if (imageObj instanceof File) {
                                image = new UMImage(mContext, (File) imageObj);
                            } else if (imageObj instanceof Integer) {
                                image = new UMImage(mContext, (Integer) imageObj);
                            } else if (imageObj instanceof Bitmap) {
                                image = new UMImage(mContext, (Bitmap) imageObj);
                            } else if (imageObj instanceof byte[]) {
                                image = new UMImage(mContext, (byte[]) imageObj);
                            }
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);
                            web.setDescription(content);
                            web.setThumb(image);  //缩略图
                            new ShareAction((Activity) mContext)
                                    .withMedia(web)
                                    .setPlatform(platform)
                                    .setCallback(shareListener)
                                    .share();
                        }
                    }
                }).open();

    }

    /**
     * No install check is made here. titleObj may be a String or a string resource id, and any
     * other type leaves the title null. The image is converted with the same type checks as in
     * showShare.
     */
    public void shareUrl(Activity activity, SHARE_MEDIA platform, Object titleObj, String content, String url, Object one, UMShareListener shareListener) {
        String title = null;
        if (titleObj instanceof String) {
            title = (String) titleObj;
        } else if (titleObj instanceof Integer) {
            title = activity.getResources().getString((Integer) titleObj);
        }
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

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * After the install check, a null image shares desc as plain text; otherwise desc is sent with
     * the image. An unsupported image type passes null to withMedia.
     */
    public void shareImage(Activity activity, SHARE_MEDIA platform, String desc, Object one, UMShareListener shareListener) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        boolean isInstall = umShareAPI.isInstall(activity, platform);
        if (!isInstall) {
            unInstallToast(activity, platform, shareListener);
            return;
        }
        if (one == null) {
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withText(desc)
                    .setCallback(shareListener)
                    .share();
        } else {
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
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withText(desc) //分享内容
                    .withMedia(image)
                    .setCallback(shareListener)//回调监听器
                    .share();
        }
    }

    /**
     * onPayResult calls exactly one of these two methods, and only while a listener is stored.
     */
    public interface OnPayListener {
        void onPaySuccess(String msg);

        void onPayFail(String msg);
    }

    /**
     * The no-argument Handler runs when the instance is built, so it binds to the Looper of the
     * thread that first calls getInstance, and pay results are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map from payV2. Any status other than the success value,
                    // including a missing one, reports failure with the result text, which may be
                    // null.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPayResult(true, "支付成功");
                    } else {
                        onPayResult(false, payResult.getResult());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Copies the three known keys out of the raw map and ignores any other key; a null map leaves
     * all three fields null.
     */
    class PayResult {
        private String resultStatus;
        private String result;
        private String memo;


        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);

                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);

                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);

                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }

    /**
     * The listener is cleared after every call, even when it was null, so each payment is reported
     * at most once and later calls do nothing until a new listener is stored.
     */
    public void onPayResult(boolean isSuc, String message) {
        if (mOnPayListener != null) {
            if (isSuc) {
                mOnPayListener.onPaySuccess(message);
            } else {
                mOnPayListener.onPayFail(message);
            }
        }
        mOnPayListener = null;
    }

    /**
     * The listener is stored before the request is sent. This method calls onPayResult itself only
     * when the request cannot be sent, so the outcome of a sent request reaches the listener only
     * through a later onPayResult call. The SDK is registered with WEIXIN_APP_ID, while the
     * request carries the appId argument.
     */
    public void doWeChatPay(Activity activity, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, OnPayListener onPayListener) {
        if (activity == null) {
            onPayResult(false, "未初始化");
            return;
        }
        mOnPayListener = onPayListener;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, WEIXIN_APP_ID);
        iwxapi.registerApp(WEIXIN_APP_ID);
        // The request is sent only when the API level WeChat reports is at least this threshold;
        // otherwise failure is reported at once.
        if (iwxapi.getWXAppSupportAPI() >= 0x22000001) {
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = packageValue;
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            iwxapi.sendReq(request);
        } else {
            onPayResult(false, "未安装微信或微信版本过低");
        }
    }

    /**
     * payV2 is synchronous, so it runs on a new thread. Its result map is posted to mHandler under
     * SDK_PAY_FLAG, and the handler parses it and calls onPayResult.
     */
    public void doAliPay(final Activity mContext, final String orderInfo, OnPayListener onPayListener) {
        if (mContext == null) {
            onPayResult(false, "未初始化");
            return;
        }
        mOnPayListener = onPayListener;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Returns a message for status codes 0 to 4 and an empty string for any other code.
     */
    private String getGPSStatusString(int statusCode) {
        String str = "";
        switch (statusCode) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }

    /**
     * data is null on the initialization-failure path and non-null when the listener calls back.
     * It is filled only when code is 0.
     */
    public interface OnLocationCallBack {
        void onLocationResult(boolean locationSuccess, int code, String msg, IndexLocationBean data);
    }
}
