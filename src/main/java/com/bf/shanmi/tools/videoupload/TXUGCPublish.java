/*
 * Publishes a video by uploading the cover, if there is one, and then the video, each as a
 * multipart form post carrying the signature and the optional customKey. publishVideo checks its
 * parameters, runs both uploads in order on a new thread and returns at once. Progress and the
 * final result are posted to the main thread and delivered to the listener set through
 * setListener. The url each upload returns becomes the cover url, and for the video it fills both
 * the id and the url in the result.
 */
package com.bf.shanmi.tools.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bf.shanmi.UploadFileRequestBody;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 短视频发布:把封面和视频(附带服务端下发的签名)以 multipart 上传到文件上传地址,
 * 上传接口返回的 url 作为视频 id/地址和封面地址
 */
public class TXUGCPublish {

    /**
     * 文件上传地址(与 UpLoadApi 相同)
     */
    private static final String UPLOAD_URL = "http://upload.media-host.example/upload";

    //参数错误
    public static final int PUBLISH_RESULT_PARAM_ERROR = 1001;
    //上传失败
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1002;

    /**
     * Sent as the customKey form field on every upload; when empty, the field is left out.
     */
    private final String mCustomKey;
    /**
     * Every listener call goes through this main-thread handler, so listeners run on the UI thread
     * while the uploads do not.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by both uploads; the long write timeout covers sending a large video body.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Read when each callback runs, not when publishing starts, so setting or clearing it
     * mid-upload changes who gets the result; when null, results are dropped.
     */
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    /**
     * @param customKey 区分上传来源的标识,随文件一起上传
     */
    public TXUGCPublish(Context context, String customKey) {
        this.mCustomKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.mListener = listener;
    }

    /**
     * 开始发布,结果通过 listener 回调
     *
     * @return 0 表示已开始上传,其它为参数错误
     */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        // A missing signature or video file fails early; the error is still posted to the listener
        // like any other result, and the same code is returned.
        if (param == null || TextUtils.isEmpty(param.signature) || TextUtils.isEmpty(param.videoPath)
                || !new File(param.videoPath).exists()) {
            complete(PUBLISH_RESULT_PARAM_ERROR, "invalid publish param", null, null);
            return PUBLISH_RESULT_PARAM_ERROR;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String coverUrl = null;
                    // A missing cover is skipped and coverURL stays null; a failed cover upload
                    // aborts before the video is sent.
                    if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).exists()) {
                        coverUrl = upload(new File(param.coverPath), param.signature, null);
                    }
                    // Only the video upload reports progress; the cover is uploaded without a
                    // listener.
                    String videoUrl = upload(new File(param.videoPath), param.signature, new UploadFileRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(final long progress, final long contentLength, boolean downLoadOrUpload) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onPublishProgress(progress, contentLength);
                                    }
                                }
                            });
                        }
                    });
                    complete(0, "publish success", videoUrl, coverUrl);
                } catch (Exception e) {
                    // Any failure in either upload, including a reply without a url, ends with
                    // code 1002 and the exception's message.
                    complete(PUBLISH_RESULT_UPLOAD_FAILED, e.getMessage(), null, null);
                }
            }
        }).start();
        // 0 only means the upload has started, not that it succeeded.
        return 0;
    }

    //上传一个文件,返回接口给出的 url
    private String upload(File file, String signature, UploadFileRequestBody.ProgressListener listener) throws IOException {
        // With no listener the plain file body is used; with one, UploadFileRequestBody wraps the
        // file to report progress.
        RequestBody fileBody = listener == null
                ? RequestBody.create(MediaType.parse("application/octet-stream"), file)
                : new UploadFileRequestBody(file, listener);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("signature", signature)
                .addFormDataPart("files", file.getName(), fileBody);
        if (!TextUtils.isEmpty(mCustomKey)) {
            builder.addFormDataPart("customKey", mCustomKey);
        }
        Request request = new Request.Builder().url(UPLOAD_URL).post(builder.build()).build();
        // This is a blocking call, so upload runs only on the worker thread started by
        // publishVideo.
        Response response = mClient.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            // The reply must be JSON with a non-empty url field; anything else becomes an
            // IOException, so the caller handles a single failure type.
            String url = new JSONObject(response.body().string()).optString("url", null);
            if (TextUtils.isEmpty(url)) {
                throw new IOException("upload failed: no url");
            }
            return url;
        } catch (org.json.JSONException e) {
            throw new IOException("upload failed: bad response", e);
        } finally {
            // Closed on every path, including the throws above.
            response.close();
        }
    }

    /**
     * Builds the result on the main thread; the video url fills both videoId and videoURL.
     */
    private void complete(final int retCode, final String descMsg, final String videoUrl, final String coverUrl) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = retCode;
                result.descMsg = descMsg;
                result.videoId = videoUrl;
                result.videoURL = videoUrl;
                result.coverURL = coverUrl;
                mListener.onPublishComplete(result);
            }
        });
    }
}
