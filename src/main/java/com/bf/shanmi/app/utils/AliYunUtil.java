/*
 * Launches the Aliyun video crop screen with encoding and cropping settings held in static fields.
 * go2CropActivity first loads per-user duration limits from SharedPreferences into the mutable
 * static max and min fields, then passes them to the crop activity. go2CropActivityVcr uses fixed
 * limits of 20 to 120 seconds instead. The settings are non-final statics, so a change by any
 * caller applies to every later launch.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.aliyun.svideo.snap.crop.AliyunVideoCropActivity;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

public class AliYunUtil {
    /**
     * 裁剪
     */
    public final static String CropEvent = "CropEvent";
    public final static int DEFAULT_GOP = 5;
    public final static int DEFAULT_FRAMR_RATE = 25;
    /**
     * This is hardware H.264 encoding, and it is shared by both launchers.
     */
    public static VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;

    /**
     * These are non-final defaults that both launchers read at call time, so reassigning them
     * changes every later crop.
     */
    public static int ratioMode = 2;
    public static int resolutionMode = 3;
    public static VideoDisplayMode cropMode = VideoDisplayMode.FILL;
    public static VideoQuality videoQulity = VideoQuality.HD;

    public static int DYNMIC = 0;
    public static int TASK_REWARD = 1;
    public static int FANS_REWARD = 2;
    public static int ADVERTIS_REWARD = 3;
    public static int DISCOUNT_REWARD = 4;
    public static int IMAGE_DYNMIC = 4;
    public static int IMAGE_TASK_REWARD = 5;
    public static int IMAGE_FANS_REWARD = 6;
    public static int IMAGE_ADVERTIS_REWARD = 7;
    public static int IMAGE_DISCOUNT_REWARD = 8;

    /***
     * 最长视频 最短视频时间
     */
    public static int maxVideoDuration = 15 * 1000;
    public static int minVideoDuration = 10 * 1000;
    /**
     * These are preference key suffixes; the logged-in user id is put in front so that each user
     * keeps separate limits.
     */
    public static final String shootTimeKeyMax = "SHOOT_TIME_MAX";
    public static final String shootTimeKeyMin = "SHOOT_TIME_MIN";
    /**
     * These are fixed VCR limits in milliseconds: a maximum of 120 s and a minimum of 20 s.
     */
    public static final int maxVCRDuration = 120 * 1000;
    public static final int minVCRDuration = 20 * 1000;

    public static void go2CropActivity(Activity activity, int sortMode, int requestCode) {

        try {
            // Stored values are whole seconds, with defaults of 15 and 10, and are converted to
            // milliseconds: a stored 30 becomes 30000. The cast applies before the multiply, so a
            // stored value that is not an Integer throws ClassCastException.
            maxVideoDuration = (int) SharedPreferencesUtils.getParam(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + shootTimeKeyMax, 15) * 1000;
            minVideoDuration = (int) SharedPreferencesUtils.getParam(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + shootTimeKeyMin, 10) * 1000;
        } catch (Exception e) {
            maxVideoDuration = 15 * 1000;
            minVideoDuration = 10 * 1000;
        }

        // The minimum is set on the builder, while both limits are also passed as separate
        // arguments.
        AliyunVideoCropActivity.startCropForResult(
                activity,
                requestCode,
                new AliyunSnapVideoParam.Builder()
                        .setFrameRate(DEFAULT_FRAMR_RATE)
                        .setGop(DEFAULT_GOP)
                        .setCropMode(cropMode)
                        .setVideoQuality(videoQulity)
                        .setResolutionMode(resolutionMode)
                        .setMinVideoDuration(minVideoDuration)
                        .setRatioMode(ratioMode)
                        .setSortMode(sortMode)
                        .setNeedRecord(false)
                        .setCropUseGPU(false)
                        .setVideoCodec(mVideoCodec)
                        .build(), maxVideoDuration, minVideoDuration);
    }

    /**
     * This leaves the static duration fields untouched, so it does not change what go2CropActivity
     * computes.
     */
    public static void go2CropActivityVcr(Activity activity, int sortMode, int requestCode) {
        AliyunVideoCropActivity.startCropForResult(
                activity,
                requestCode,
                new AliyunSnapVideoParam.Builder()
                        .setFrameRate(DEFAULT_FRAMR_RATE)
                        .setGop(DEFAULT_GOP)
                        .setCropMode(cropMode)
                        .setVideoQuality(videoQulity)
                        .setResolutionMode(resolutionMode)
                        .setRatioMode(ratioMode)
                        .setMinVideoDuration(minVCRDuration)
                        .setSortMode(sortMode)
                        .setNeedRecord(false)
                        .setCropUseGPU(false)
                        .setVideoCodec(mVideoCodec)
                        .build(), maxVCRDuration, minVCRDuration);
    }
}
