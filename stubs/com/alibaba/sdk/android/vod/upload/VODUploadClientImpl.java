// Working replacement for Aliyun VOD upload (not served): sends each queued file by HTTP PUT to its upload address.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Files are sent one after another in the order they were added. Before each file,
 * onUploadStarted runs on the thread that called start() (or, for later files, on the main
 * thread), and the callback is expected to call setUploadAuthAndAddress there. All other callbacks
 * run on the main thread.
 * <p>
 * The upload address is either a plain http(s) URL, which the file is PUT to, or the Base64 JSON
 * form {"Endpoint", "Bucket", "FileName"}, which gives the URL Endpoint/Bucket/FileName. The upload
 * auth, when given, goes in the Authorization header.
 */
public class VODUploadClientImpl implements VODUploadClient {
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    private static final int PROGRESS_STEPS = 100;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<UploadFileInfo> mQueue = new LinkedList<>();
    private VODUploadCallback mCallback;
    private int mMaxRetryCount = 2;
    private boolean mUploading;

    /**
     * The context is not used by this stub.
     */
    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void setVodHttpClientConfig(VodHttpClientConfig config) {
        if (config != null) {
            // Only the retry count is read from the config; any other setting it carries has no
            // effect here.
            mMaxRetryCount = Math.max(0, config.getMaxRetryCount());
        }
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        synchronized (mQueue) {
            mQueue.add(info);
        }
    }

    @Override
    public void start() {
        if (mUploading) {
            return;
        }
        uploadNext();
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadFileInfo, String uploadAuth, String uploadAddress) {
        uploadFileInfo.setUploadAuth(uploadAuth);
        uploadFileInfo.setUploadAddress(uploadAddress);
    }

    private void uploadNext() {
        final UploadFileInfo info;
        synchronized (mQueue) {
            info = mQueue.poll();
        }
        if (info == null) {
            mUploading = false;
            return;
        }
        mUploading = true;
        if (mCallback != null) {
            mCallback.onUploadStarted(info);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(info);
            }
        }, "vod-upload").start();
    }

    private void upload(final UploadFileInfo info) {
        File file = info.getFilePath() == null ? null : new File(info.getFilePath());
        if (file == null || !file.isFile()) {
            fail(info, "FileNotExist", "file not found: " + info.getFilePath());
            return;
        }
        String url = resolveUrl(info.getUploadAddress());
        if (url == null) {
            fail(info, "InvalidArgument", "no usable upload address for " + info.getFilePath());
            return;
        }
        // Unlike the Aliyun client, which decodes the upload auth into temporary OSS credentials
        // and uploads through OSS in parts that can resume, this stub sends the whole file in one
        // PUT and puts the auth string, trimmed, into the Authorization header.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(new ProgressBody(info, file));
        if (info.getUploadAuth() != null && info.getUploadAuth().length() > 0) {
            builder.header("Authorization", info.getUploadAuth().trim());
        }
        Request request = builder.build();
        int attempt = 0;
        while (true) {
            try {
                Response response = HTTP_CLIENT.newCall(request).execute();
                try {
                    if (response.isSuccessful()) {
                        succeed(info);
                    } else {
                        String body = response.body() != null ? response.body().string() : "";
                        fail(info, "HttpError" + response.code(), body.length() > 0 ? body : response.message());
                    }
                } finally {
                    response.close();
                }
                return;
            } catch (IOException e) {
                // Each retry resends the whole file from its first byte, and the retry and resume
                // callbacks are posted together at once, with no wait between attempts.
                if (attempt >= mMaxRetryCount) {
                    fail(info, "NetworkError", String.valueOf(e.getMessage()));
                    return;
                }
                attempt++;
                final String message = String.valueOf(e.getMessage());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onUploadRetry("NetworkError", message);
                        }
                    }
                });
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onUploadRetryResume();
                        }
                    }
                });
            }
        }
    }

    private void succeed(final UploadFileInfo info) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onUploadSucceed(info);
                }
                uploadNext();
            }
        });
    }

    private void fail(final UploadFileInfo info, final String code, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onUploadFailed(info, code, message);
                }
                uploadNext();
            }
        });
    }

    /**
     * A plain http(s) URL is used as it is; otherwise the Base64 JSON address form is read.
     * Returns null when neither gives a URL.
     */
    private static String resolveUrl(String address) {
        if (address == null) {
            return null;
        }
        String trimmed = address.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return trimmed;
        }
        try {
            String json = new String(Base64.decode(trimmed, Base64.DEFAULT), "UTF-8");
            JSONObject object = new JSONObject(json);
            String endpoint = object.optString("Endpoint");
            String bucket = object.optString("Bucket");
            String fileName = object.optString("FileName");
            if (endpoint.length() == 0 || fileName.length() == 0) {
                return null;
            }
            if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
                endpoint = "https://" + endpoint;
            }
            StringBuilder url = new StringBuilder(endpoint);
            if (bucket.length() > 0) {
                url.append('/').append(bucket);
            }
            url.append('/').append(fileName);
            return url.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static MediaType contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        } else if (lower.endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (lower.endsWith(".mp4")) {
            return MediaType.parse("video/mp4");
        }
        return MediaType.parse("application/octet-stream");
    }

    /**
     * Streams the file and reports progress on the main thread, at most about a hundred times per
     * file and always once at the end.
     */
    private class ProgressBody extends RequestBody {
        private final UploadFileInfo mInfo;
        private final File mFile;

        ProgressBody(UploadFileInfo info, File file) {
            this.mInfo = info;
            this.mFile = file;
        }

        @Override
        public MediaType contentType() {
            return VODUploadClientImpl.contentType(mFile.getName());
        }

        @Override
        public long contentLength() {
            return mFile.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = mFile.length();
            long step = Math.max(1, total / PROGRESS_STEPS);
            long sent = 0;
            long reported = 0;
            byte[] buffer = new byte[8192];
            InputStream in = new FileInputStream(mFile);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    if (sent - reported >= step || sent == total) {
                        reported = sent;
                        postProgress(sent, total);
                    }
                }
                sink.flush();
            } finally {
                in.close();
            }
            if (total == 0) {
                postProgress(0, 0);
            }
        }

        private void postProgress(final long sent, final long total) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onUploadProgress(mInfo, sent, total);
                    }
                }
            });
        }
    }
}
