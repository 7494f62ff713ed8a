/*
 * Uploads a cover image, and optionally a video after it, to Alibaba Cloud VOD from a started
 * service, then reports the result through EventBus and progress through "upload.action"
 * broadcasts. onStartCommand reads the file paths, the credential bean and uploadType from the
 * intent, then starts either an image-only upload or a two-step upload that sends the cover first.
 * In the two-step path, the shared callback checks mComposeStatus to tell the phases apart. When
 * the cover succeeds, the callback replaces the uploader field with a new client for the video.
 * That field, the status and the credential bean are shared by every callback.
 */
package com.bf.shanmi.app.service;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.aliyun.svideo.base.Constants;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.mvp.presenter.UploadServicePresenter;

import java.io.File;

import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseService;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.LogUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class UploadVideoService extends BaseService implements IView {
    public static final String TAG = "UploadService";
    /**
     * Each start method replaces this with a new client, and the callbacks read this field, so
     * they always act on the client started last.
     */
    VODUploadClient uploader;
    private String mVideoPath;
    private String coverPath;
    private long mVideoFileSize;
    /**
     * Set only when the cover file exists, and used to weight the progress of the two-step path.
     * If the file is missing, the value left from an earlier start or 0 is used.
     */
    private long mImageFileSize;
    private String mOutputFilePath;
    private int uploadType = 0;
    private UploadVideoImageBean uploadVideoTokenBean;
    private PublishBean publishBean;
    /**
     * Only NONE, IMAGE_UPLOADING and VIDEO_UPLOADING are assigned in this class, and the callbacks
     * branch only on whether it equals IMAGE_UPLOADING.
     */
    private ComposeStatus mComposeStatus = ComposeStatus.NONE;
    private UploadServicePresenter mPresenter;

    /**
     * This path is relative to the external storage root; see getVideoCompileDirPath.
     */
    private String VIDEOCOMPILE_DIRECTORY = "NvStreamingSdk" + File.separator + "Compile";

    @Override
    public void init() {
        // The presenter is built from the application's component, so it needs the application
        // context to be available when init runs.
        mPresenter = new UploadServicePresenter(ArtUtils.obtainAppComponentFromContext(getApplicationContext()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent carries none of the extras below, so no upload is started.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // These extra keys must match what the caller puts into the intent. The serializable beans
        // are cast directly to their types.
        uploadType = intent.getIntExtra("uploadType", 0);
        coverPath = intent.getStringExtra("coverPath");
        mVideoPath = intent.getStringExtra("mVideoPath");
        uploadVideoTokenBean = (UploadVideoImageBean) intent.getSerializableExtra("uploadBean");
        publishBean = (PublishBean) intent.getSerializableExtra("publishBean");
        // uploadType 为 1 时只上传图片，否则先传封面再传视频
        File file = new File(coverPath);
        if (file.exists()) {
            mImageFileSize = file.length();
        }
        // This compares the decimal text of uploadType with "1", which gives the same result as
        // uploadType == 1.
        if (TextUtils.equals(uploadType + "", "1")) {
            startImageUpload();
        } else {
            // The video size is read only in the two-step path, because only that path uploads the
            // video.
            File file_video = new File(mVideoPath);
            if (file_video.exists()) {
                mVideoFileSize = file_video.length();
            }
            startVideoImageUpload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the directory path plus a name such as "/shanmi_<current millis>.mp4", or null when
     * the directory cannot be obtained.
     */
    private String getCompileVideoPath() {
        String dirPath = getVideoCompileDirPath();
        if (dirPath == null) {
            return null;
        }
        String fileName = "/shanmi_" + System.currentTimeMillis() + ".mp4";
        return dirPath + fileName;
    }

    private String getVideoCompileDirPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), VIDEOCOMPILE_DIRECTORY);
        // mkdirs is attempted only when the directory is missing. A failure returns null rather
        // than a path that does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Failed to make log directory");
            return null;
        }

        return dir.getAbsolutePath();
    }

    enum ComposeStatus {
        NONE,
        COMPOSE,
        COMPOSE_ERROR,
        IMAGE_UPLOADING,
        IMAGE_UPLOAD_FAILED,
        IMAGE_AUTH_EXPIRED,
        VIDEO_UPLOADING,
        VIDEO_UPLOAD_FAILED,
        VIDEO_AUTH_EXPIRED,
    }

    /**
     * Shared by both phases of the two-step upload. Each method tells the cover phase from the
     * video phase by mComposeStatus.
     */
    VODUploadCallback aliyunIVodUploadCallBack = new VODUploadCallback() {
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            Log.e(TAG, "onUploadStarted ------------- " + uploadFileInfo.getFilePath());
            // The SDK asks for credentials per file, so the cover gets the image auth and address,
            // and any other phase gets the video ones.
            if (mComposeStatus == ComposeStatus.IMAGE_UPLOADING) {
                uploader.setUploadAuthAndAddress(uploadFileInfo, uploadVideoTokenBean.getUploadImageAuth(), uploadVideoTokenBean.getUploadImageAddress());
            } else {
                uploader.setUploadAuthAndAddress(uploadFileInfo, uploadVideoTokenBean.getUploadVideoAuth(), uploadVideoTokenBean.getUploadVideoAddress());
            }

        }

        @Override
        public void onUploadSucceed(UploadFileInfo item) {
            OSSLog.logDebug("onsucceed ------------------" + item.getFilePath());

            // Cover success deletes the local cover file and chains straight into
            // startVideoUpload, which switches the status to VIDEO_UPLOADING.
            if (mComposeStatus == ComposeStatus.IMAGE_UPLOADING) {
                delFile(coverPath);
                startVideoUpload();
            } else {
                // Video success resets the status, posts the "video_upload" tag and removes the
                // whole crop cache directory.
                mComposeStatus = ComposeStatus.NONE;
                EventBus.getDefault().post("", "video_upload");
                // 删除视频裁剪缓存
                File file = new File(Constants.SDCardConstants.getCropCacheDir(getApplicationContext()));
                deleteFile(file);
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo item, String code, String message) {


            Log.e(TAG, "onfailed ------------------ " + item.getFilePath() + " " + code + " " + message);
            // The same "video_upload_file" tag is posted for a failure in either phase. Nothing
            // here restarts the upload; the user is only asked to retry.
            EventBus.getDefault().post("", "video_upload_file");
            if (mComposeStatus == ComposeStatus.IMAGE_UPLOADING) {
                delFile(coverPath);
            } else {
                File file = new File(Constants.SDCardConstants.getCropCacheDir(getApplicationContext()));
                deleteFile(file);
            }
            // The toast text depends on whether any network is available at the moment of failure.
            if (!NetWorkUtils.isNetWorkAvailable(getApplicationContext())) {
                ShanToastUtil.TextToast("网络连接失败，请重试");
            } else {
                ShanToastUtil.TextToast("上传失败，请重试");
            }
        }


        @Override
        public void onUploadProgress(UploadFileInfo item, long uploadedSize, long totalSize) {
            Long totalFileSize = mImageFileSize + mVideoFileSize;
            Log.e(TAG, "onProgress ------------------ " + item.getFilePath() + " " + uploadedSize + " " + totalSize);

            if (mComposeStatus == ComposeStatus.IMAGE_UPLOADING) {
                // The cover phase maps onto 0 to 10. For example, 100000 of 200000 bytes gives
                // floor(0.5 * 10) = 5.
                double completePercent = Math.floor(uploadedSize / (double) mImageFileSize * 10);
                Log.e(TAG, completePercent + "------" + mImageFileSize + "------" + totalFileSize);
                Intent intent = new Intent("upload.action");
                intent.putExtra("progress", completePercent);
                getApplication().sendBroadcast(intent);

            } else {
                // The video's uploaded bytes are offset by the cover size, so progress continues
                // from where the cover phase ended.
                uploadedSize = uploadedSize + mImageFileSize;
                // The combined byte count is mapped onto 10 to 100. With a 200-byte cover and an
                // 800-byte video, 400 video bytes give floor(600 * 90 / 1000 + 10) = 64, and
                // completion gives 100.
                double completePercent = Math.floor((uploadedSize * 90.0) / (double) totalFileSize + 10);
                Log.e(TAG, completePercent + "=======" + mImageFileSize + "======" + totalFileSize);
                Intent intent = new Intent("upload.action");
                intent.putExtra("progress", completePercent);
                getApplication().sendBroadcast(intent);
            }
        }

        @Override
        public void onUploadTokenExpired() {
            Log.e(TAG, "onUploadTokenExpired ------------- ");
        }

        @Override
        public void onUploadRetry(String code, String message) {
            Log.e(TAG, "onUploadRetry ------------- ");
            ShanToastUtil.TextToast(message);
            ShanLogUtil.e("onUploadRetry");
            //重试
        }

        @Override
        public void onUploadRetryResume() {
            Log.e(TAG, "onUploadRetryResume ------------- ");
        }
    };

    /**
     * Static and tolerant of failure: the boolean result of delete is ignored, and any exception
     * is only printed.
     */
    public static void delFile(String pathFile) {
        try {
            String filePath = pathFile.toString();
            File myDelFile = new File(filePath);
            myDelFile.delete();
        } catch (Exception e) {
            System.out.println("删除文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * @param file 删除文件夹和文件夹里面的文件
     */
    private void deleteFile(File file) {
        // Children are deleted first, because File.delete cannot remove a directory that still has
        // entries.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Used only by the image-only path (uploadType 1), so it always supplies the image
     * credentials.
     */
    VODUploadCallback aliyunimageUploadCallBack = new VODUploadCallback() {
        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            LogUtils.debugInfo("onUploadStarted ------------- " + uploadVideoTokenBean.getUploadVideoAuth());
            uploader.setUploadAuthAndAddress(uploadFileInfo, uploadVideoTokenBean.getUploadImageAuth(), uploadVideoTokenBean.getUploadImageAddress());
        }

        @Override
        public void onUploadSucceed(UploadFileInfo item) {
            OSSLog.logDebug("onsucceed ------------------" + item.getFilePath());
            mComposeStatus = ComposeStatus.NONE;
            // Success here posts the "image_upload" tag, not "video_upload". Failure posts the
            // same "video_upload_file" tag as the two-step path.
            EventBus.getDefault().post("", "image_upload");
        }

        @Override
        public void onUploadFailed(UploadFileInfo item, String code, String message) {
            EventBus.getDefault().post("", "video_upload_file");
            if (!NetWorkUtils.isNetWorkAvailable(getApplicationContext())) {
                ShanToastUtil.TextToast("网络连接失败，请重试");
            } else {
                ShanToastUtil.TextToast("上传失败，请重试");
            }
        }

        @Override
        public void onUploadProgress(UploadFileInfo item, long uploadedSize, long totalSize) {
            Log.e("uploadVideoservice", uploadedSize + "==" + totalSize);
            // Progress covers the full 0 to 100 range here. For example, 300 of 1200 bytes gives
            // floor(25.0) = 25.
            double percent = Math.floor((uploadedSize * 100.0) / (double) totalSize);
            Intent intent = new Intent("upload.action");
            intent.putExtra("progress", percent);
            getApplication().sendBroadcast(intent);
        }

        @Override
        public void onUploadTokenExpired() {

        }

        @Override
        public void onUploadRetry(String code, String message) {
            ShanToastUtil.TextToast(message);
            //重试
        }

        @Override
        public void onUploadRetryResume() {
            LogUtils.debugInfo("onUploadRetryResume ------------- ");
        }
    };

    /**
     * The status is set before start so that onUploadStarted picks the video credentials. The
     * cover URL passed to VOD is the image upload address from the token bean.
     */
    private void startVideoUpload() {
        uploader = new VODUploadClientImpl(getApplicationContext());
        mComposeStatus = ComposeStatus.VIDEO_UPLOADING;
        // Every client in this class is configured with up to 3 retries. Retries are reported
        // through onUploadRetry.
        VodHttpClientConfig mVodHttpClientConfig = VodHttpClientConfig.builder()
                .setMaxRetryCount(3)
                .build();
        uploader.setVodHttpClientConfig(mVodHttpClientConfig);
        uploader.init(aliyunIVodUploadCallBack);
        VodInfo vodInfo = getVodInfo();
        vodInfo.setCoverUrl(uploadVideoTokenBean.getUploadImageAddress());
        uploader.addFile(mVideoPath, vodInfo);
        //开始上传
        uploader.start();
    }

    /**
     * This is the first step of the two-step path: the cover is uploaded with the shared callback
     * while the status is IMAGE_UPLOADING.
     */
    private void startVideoImageUpload() {
        uploader = new VODUploadClientImpl(getApplicationContext());
        mComposeStatus = ComposeStatus.IMAGE_UPLOADING;
        VodHttpClientConfig mVodHttpClientConfig = VodHttpClientConfig.builder()
                .setMaxRetryCount(3)
                .build();
        uploader.setVodHttpClientConfig(mVodHttpClientConfig);
        uploader.init(aliyunIVodUploadCallBack);
        uploader.addFile(coverPath, getVodInfo());
        //开始上传
        uploader.start();
    }

    /**
     * Same setup as the cover step, but bound to the image-only callback, so success does not
     * chain into a video upload.
     */
    private void startImageUpload() {
        uploader = new VODUploadClientImpl(getApplicationContext());
        mComposeStatus = ComposeStatus.IMAGE_UPLOADING;
        VodHttpClientConfig mVodHttpClientConfig = VodHttpClientConfig.builder()
                .setMaxRetryCount(3)
                .build();
        uploader.setVodHttpClientConfig(mVodHttpClientConfig);
        uploader.init(aliyunimageUploadCallBack);
        uploader.addFile(coverPath, getVodInfo());
        //开始上传
        uploader.start();
    }

    /**
     * Each call returns a new VodInfo, so the cover URL set in startVideoUpload does not carry
     * over to other uploads.
     */
    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        // 开启转码
        vodInfo.setIsProcess(true);
        // 不显示水印
        vodInfo.setIsShowWaterMark(false);
        // 转码优先级
        vodInfo.setPriority(7);
        return vodInfo;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // The only effect is the null check; a non-null message is otherwise ignored.
        Preconditions.checkNotNull(message);
    }
}
