package com.bf.shanmi.app.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.media.MediaInfo;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.duanqu.transcode.NativeParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import me.jessyan.armscomponent.commonsdk.core.GlobalConfiguration;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * 下载的Service
 */
public class DownLoadVideoService extends IntentService {

    public static final String TAG = "DownLoadService";

    private ProgressListener progressListener;
    private String mCompileVideoPath;               //最终保存的路径
    private String mNewDownloadUrl;
    private ProgressInfo mLastDownloadingInfo;

    private Handler handler;

    private BaseVideoBean videoBean;

    private String mOutputPath;

    private String waterPath;

    private int mWatermarkBitmapWidth;
    private int mWatermarkBitmapHeight;
    private Bitmap waterBitmap;

    private String mVideoOutputPath;


    private long videoDuration;
    private static String mDownLoadPath;
    private static String VIDEOCOMPILE_DIRECTORY = "NvStreamingSdk" + File.separator + "Compile";

    private Thread mLoadBackgroundThread;
    private static VideoMainHandler mVideoMainHandler;

    public DownLoadVideoService() {
        super("DownLoadVideoService");
    }



    @Override
    protected void onHandleIntent(Intent intent) {
        // Created on the IntentService worker thread, so it is bound to that thread's looper.
        handler = new Handler();
        // The sender must use the extra key "bean". Without a bean, nothing happens.
        videoBean = intent.getParcelableExtra("bean");

        if(null != videoBean){
            downLoadVideo();
        }

    }

    public void downLoadVideo() {
        // Computed before the download starts. It is null if the target directory cannot be
        // created.
        mCompileVideoPath = getCompileVideoPath();
        if (videoBean.getPlayUrl() != null) {
            // The returned URL is unique to this listener, so the request below must use
            // mNewDownloadUrl for progress to reach it.
            mNewDownloadUrl = ProgressManager.getInstance().addDiffResponseListenerOnSameUrl(videoBean.getPlayUrl(), getDownloadListener());
            downloadStart(videoBean.getId(), videoBean.getPlayUrl());
        }

    }

    private void downloadStart(String videoId, final String downloadUrl) {
        // The download runs on the calling worker thread, so onHandleIntent returns when it ends.
        final String newDownloadUrl = mNewDownloadUrl;
        final String compileVideoPath = mCompileVideoPath;
        final Thread DownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(newDownloadUrl).build();
                    // With no client, the thread returns without reporting anything.
                    if(GlobalConfiguration.getInstance().getOkHttpClient() == null) return;
                    Response response = GlobalConfiguration.getInstance().getOkHttpClient().newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    InputStream is = response.body().byteStream();
                    // Failures inside this block are printed and reported as a failed download.
                    // An IOException from the request, or an error status, reaches the listener's onError.
                    FileOutputStream outPutstream = null;
                    try {
                        outPutstream = new FileOutputStream(new File(compileVideoPath));
                        //包装了字节流为缓冲字节流
                        BufferedInputStream buffis = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        while ((length = buffis.read(buffer)) != -1) {
                            outPutstream.write(buffer, 0, length);
                        }
                        outPutstream.flush();
                        outPutstream.close();
                        buffis.close();
                        is.close();

                    } catch (Exception e) {

                        e.printStackTrace();
                        loadVideoFail();
                    } finally {
                        if (outPutstream != null) {
                            try {
                                outPutstream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Errors are reported under the listener's URL.
                    ProgressManager.getInstance().notifyOnErorr(newDownloadUrl,e);
                }
            }
        });
        DownloadThread.run();

    }

    private ProgressListener getDownloadListener() {

        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                Timber.e("下载进度" + progressInfo.getPercent());

                if (mLastDownloadingInfo == null) {
                    mLastDownloadingInfo = progressInfo;
                }
                // Progress from an older request id is ignored. A newer id replaces the tracked
                // one, so only the latest request drives the percent.
                if (progressInfo.getId() < mLastDownloadingInfo.getId()) {
                    return;
                } else if (progressInfo.getId() > mLastDownloadingInfo.getId()) {
                    mLastDownloadingInfo = progressInfo;
                }
                int percent = mLastDownloadingInfo.getPercent();
                // A second argument of 1 marks an in-progress update. The done and failed events
                // below use 0.
                EventBus.getDefault().post(new DownLoadProgressEvent(percent, 1));
                if (mLastDownloadingInfo.isFinish()) {
                    Timber.e("下载isFinish");
                    // On finish, LoadVideoRunnable sends LOAD_VIDEO_SUCCESS to this handler, which
                    // then calls loadVideoSuccess.
                    mVideoMainHandler = new VideoMainHandler(DownLoadVideoService.this);

                    mLoadBackgroundThread = new Thread(new LoadVideoRunnable(DownLoadVideoService.this));
                    mLoadBackgroundThread.start();

                }

            }

            @Override
            public void onError(long l, Exception e) {
                Timber.e("下载onError");
                loadVideoFail();
                //出现错误后的回调，
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("111", "--Download-- error");
                    }
                });
            }
        };
    }

    /**
     * 视频下载成功
     */
    private void loadVideoSuccess() {
        Timber.e("下载进度loadVideoSuccess");
        EventBus.getDefault().post(new DownLoadProgressEvent(100, 0));
        saveVideoToDCIM();
        // Reused after saving to post the (0, 0) event and stop the service.
        loadVideoFail();
    }

    /**
     * 视频下载失败
     */
    private void loadVideoFail() {
        Timber.e("下载进度loadVideoFail");
        EventBus.getDefault().post(new DownLoadProgressEvent(0, 0));
        this.stopSelf();//关闭service

    }


    /**
     * 获取文件的保存路径
     */
    public static String getCompileVideoPath() {

        String videoCompileDirPath = getVideoCompileDirPath(); //绝对路径
        if (videoCompileDirPath == null)
            return null;
        long current = System.currentTimeMillis();
        // The name comes from the current time in milliseconds, e.g. 12345 gives
        // "/shanmi_12345.mp4".
        String extFile = "/shanmi_" + String.valueOf(current) + ".mp4";
        return videoCompileDirPath + extFile;
    }

    /**
     * 获取存储的目录
     */
    public static String getVideoCompileDirPath() {

        // Created under the external storage root. Null is returned if mkdirs fails.
        File logFile = new File(Environment.getExternalStorageDirectory(), VIDEOCOMPILE_DIRECTORY);
        if (!logFile.exists()) {
            boolean ret = logFile.mkdirs();
            if (!ret) { //已经创建成功返回true
                Log.e(TAG, "Failed to make log directory");
                return null;
            }
        }
        return logFile.getAbsolutePath();
    }


    private Bitmap convertViewToBitmap() {
        View view = View.inflate(getApplicationContext(), R.layout.layout_water_mark, null);
        TextView water_id_tv = view.findViewById(R.id.water_id_tv);
        water_id_tv.setText("ID:" + videoBean.getSmNum());
        //调用下面的方法大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //布局位于左上角
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //设置绘图缓存质量
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //获取视图的缓存
        view.buildDrawingCache();
        // Copies the drawing cache into a new bitmap.
        waterBitmap = Bitmap.createBitmap(view.getDrawingCache());
        return waterBitmap;
    }

    private String saveImageToGallery(Bitmap bmp) {

        String path = Environment.getExternalStorageDirectory().getPath() + "/shanmi";
        File appDir = new File(path);

        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "Shanmi_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean is = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            if(is){
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when compress returns false or writing throws.
        return null;
    }

    /**
     * 视频保存到DCIM文件夹下
     */
    private void saveVideoToDCIM() {
        File sourceFile = new File(mCompileVideoPath);
        if (sourceFile.exists()) {
            try {
                String videoFileName = "Shanmi_" + System.currentTimeMillis() + ".mp4";
                String mRecordVideoDir = FileUtils.getPhotoPath();
                File destFile = new File(mRecordVideoDir + File.separator + videoFileName);
                sourceFile.renameTo(destFile);//修改文件名，重新命名
                // The media values below describe destFile, so they rely on the rename having
                // moved the file there.
                ContentValues values = initCommonContentValues(destFile);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.filePath = destFile.getAbsolutePath();
                mediaInfo.startTime = 0;
                mediaInfo.mimeType = "video";
                mediaInfo.type = 0;

                //视频容器
                NativeParser parser = new NativeParser();
                parser.init(mediaInfo.filePath);

                //时长
                mediaInfo.duration = Integer.parseInt(parser.getValue(3)) / 1000;
                videoDuration = mediaInfo.duration;
                values.put(MediaStore.Video.Media.DURATION, videoDuration);
                ContentResolver resolver = getApplicationContext().getContentResolver();
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                ShanToastUtil.TextToast(getApplicationContext(), "视频已保存至DCIM/Camera文件夹");
                // The scan broadcast carries the saved file's URI.
                getApplicationContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destFile)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建文件的通用媒体库信息
     */
    private ContentValues initCommonContentValues(File out) {
        ContentValues values = new ContentValues();
        long current = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.TITLE, out.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, out.getName());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, current);
        values.put(MediaStore.MediaColumns.DATE_ADDED, current);
        values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, out.length());
        return values;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 主要用于处理下载完视频的结果，进行后续工作
     */
    private static class VideoMainHandler extends Handler {

        static final int LOAD_VIDEO_SUCCESS = 0;
        /**
         * Matched by the literal -1 in handleMessage.
         */
        static final int LOAD_VIDEO_ERROR = -1;

        /**
         * A weak reference, so a pending message does not keep the service alive. Messages are
         * dropped once it is collected.
         */
        private WeakReference<DownLoadVideoService> mWefActivity;

        VideoMainHandler(DownLoadVideoService activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownLoadVideoService activity = mWefActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case -1:
                    activity.loadVideoFail();
                    break;
                case LOAD_VIDEO_SUCCESS:
                    activity.loadVideoSuccess();
                    break;
            }
        }
    }

    private static class LoadVideoRunnable implements Runnable {
        /**
         * A weak reference, for the same reason as in VideoMainHandler.
         */
        private WeakReference<DownLoadVideoService> mWekActivity;

        LoadVideoRunnable(DownLoadVideoService mWekActivity) {
            this.mWekActivity = new WeakReference<DownLoadVideoService>(mWekActivity);
        }

        @Override
        public void run() {
            if (mWekActivity == null || mWekActivity.get() == null)
                return;

            DownLoadVideoService mainActivity = mWekActivity.get();
            if (mainActivity == null) {
                return;
            }

            // mVideoMainHandler is static and shared. It is assigned just before this runnable's
            // thread starts.
            mVideoMainHandler.sendEmptyMessage(VideoMainHandler.LOAD_VIDEO_SUCCESS);
        }
    }


}
