/*
 * Downloads one URL on its own thread into downPath, streaming into a name+".tmp" file and
 * renaming it to the final name only when the download completes uncancelled. Tasks share a map,
 * keyed by both URL and file name, that lets only one task per file name register. run checks and
 * registers under the map's lock, and its finally block removes both keys after success or
 * failure, while stopDownload removes them on cancel. setTaskMap must be called before start or
 * stopDownload, because both synchronize on the map. The listener receives start, progress, end or
 * failure callbacks on the download thread.
 */
package com.huawei.mediacloud.svdemo.utils.DownloadUtil;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownTask extends Thread {
    private FileDownTask.DownloadListener downloadListener;
    /**
     * Read in run's finally block to choose which callbacks fire and whether the map entries are
     * removed.
     */
    FileDownTask.DownloadState downloadState;
    private String mUrl;
    private String downPath;
    private String downName;
    /**
     * Volatile because stopDownload sets it from another thread while the read loop polls it.
     */
    private volatile boolean cancel;
    private Map<String, FileDownTask> taskMap;

    public FileDownTask(String url, String downPath, String downName) {
        this.downloadState = FileDownTask.DownloadState.BEGIN;
        this.cancel = false;
        this.mUrl = url;
        this.downPath = downPath;
        this.downName = downName;
    }

    public void setDownloadListener(FileDownTask.DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setTaskMap(Map<String, FileDownTask> taskMap) {
        this.taskMap = taskMap;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    /**
     * The flag is set before the entries are removed, so a run that has not registered yet sees
     * cancel inside its locked check and skips the download entirely.
     */
    public void stopDownload() {
        this.cancel = true;
        synchronized (this.taskMap) {
            this.taskMap.remove(this.mUrl);
            this.taskMap.remove(this.downName);
        }
        if (this.isAlive()) {
            this.interrupt();
        }

    }

    /**
     * The state is reset to BEGIN here so that a run ending before registration fires no end or
     * failure callback.
     */
    public void run() {
        FileOutputStream fileOutputStream = null;
        InputStream is = null;
        this.downloadState = FileDownTask.DownloadState.BEGIN;
        if (this.downloadListener != null) {
            this.downloadListener.downloadStart(this.mUrl, this.downPath);
        }

        // 10 is Android's background thread priority, which keeps the download below the UI
        // thread.
        Process.setThreadPriority(10);

        try {
            // getRealDownloadUrl follows redirects and returns "" on failure, and building a URL
            // from "" throws, which ends the task as FAILURE; the resolved URL only names the
            // file, while the request below still uses mUrl.
            URL downloadUrl = new URL(UrlUtil.getRealDownloadUrl(this.mUrl));
            String url = downloadUrl.toString();
            if ("".equals(url)) {
                return;
            } else {
                if (TextUtils.isEmpty(this.downName)) {
                    // The name comes from the last segment of the resolved URL, e.g.
                    // ".../a.mp3?x=1" gives "a.mp3".
                    this.downName = DownHelp.setDownName("", url);
                }

                // A second task for a name that is already present does nothing: its state stays
                // BEGIN, so it fires no callback and leaves the first task's entries in place.
                boolean registered;
                synchronized (this.taskMap) {
                    registered = !this.cancel && !this.taskMap.containsKey(this.downName);
                    if (registered) {
                        this.taskMap.put(this.downName, this);
                        this.taskMap.put(this.mUrl, this);
                    }
                }
                if (registered) {
                    Request.Builder request = new Request.Builder();
                    Request.Builder okHttpClient = request.url(this.mUrl);
                    Request request1 = okHttpClient.build();
                    OkHttpClient okhttpClient = (new OkHttpClient.Builder()).connectTimeout(30000L, TimeUnit.MILLISECONDS).build();
                    Call celll = okhttpClient.newCall(request1);
                    Response response = celll.execute();
                    if (!response.isSuccessful()) {
                        // The body is closed before throwing so the connection is released; the
                        // exception leads to FAILURE.
                        response.body().close();
                        throw new IOException("Unexpected response code: " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which selects the
                    // smallest buffer and reports a total of -1; lengths above Integer.MAX_VALUE
                    // wrap in the int cast.
                    int updateTotalSize = (int)response.body().contentLength();
                    File file = new File(this.downPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    File tempFile = new File(file, this.downName + ".tmp");
                    File targetFile = new File(file, this.downName);
                    // Canonical paths reject names such as "../x" that would resolve outside
                    // downPath.
                    if (!isInDirectory(file, tempFile) || !isInDirectory(file, targetFile)) {
                        throw new IOException("Invalid download name: " + this.downName);
                    }

                    fileOutputStream = new FileOutputStream(tempFile);
                    byte[] buffer;
                    int readLength;
                    long currentSize = 0L;
                    // Buffer size grows with the total size in MB
                    int len = updateTotalSize / 1024 / 1024;
                    if (len < 5) {
                        buffer = new byte[2048];
                    } else if (len < 15) {
                        buffer = new byte[6144];
                    } else if (len < 35) {
                        buffer = new byte[14336];
                    } else if (len < 55) {
                        buffer = new byte[22528];
                    } else if (len < 75) {
                        buffer = new byte[30720];
                    } else {
                        buffer = new byte[40960];
                    }

                    int counter = 0;

                    while((readLength = is.read(buffer)) != -1) {
                        // The flag is checked after a read but before the write, so the chunk just
                        // read is dropped and the partial .tmp file stays on disk.
                        if (this.cancel) {
                            this.downloadState = FileDownTask.DownloadState.CANCEL;
                            break;
                        }

                        currentSize += (long)readLength;
                        fileOutputStream.write(buffer, 0, readLength);
                        fileOutputStream.flush();
                        // Progress is reported on the first read and then on every 151st read, so
                        // the last chunk is usually reported only through downloadEnd.
                        if (counter > 150 || counter == 0) {
                            Log.d("FileDownTask", "正在下载:" + this.downName + "   currentSize:" + currentSize);
                            if (this.downloadListener != null) {
                                this.downloadListener.downLoadProgress(currentSize, (long)updateTotalSize);
                            }

                            counter = 0;
                        }

                        ++counter;
                    }

                    if (this.cancel) {
                        this.downloadState = FileDownTask.DownloadState.CANCEL;
                    } else {
                        // The state is set to SUCCESS before the rename, and the rename result is
                        // not checked.
                        this.downloadState = FileDownTask.DownloadState.SUCCESS;
                        tempFile.renameTo(targetFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.downloadState = FileDownTask.DownloadState.FAILURE;
        } finally {
            // FAILURE falls through to the empty cases. CANCEL needs no removal because
            // stopDownload already removed the entries. BEGIN means the task never registered, so
            // the entries belong to another task.
            switch(this.downloadState) {
                case SUCCESS:
                    if (this.downloadListener != null) {
                        this.downloadListener.downloadEnd(this.mUrl, this.downPath);
                    }

                    this.taskMap.remove(this.mUrl);
                    this.taskMap.remove(this.downName);
                    break;
                case FAILURE:
                    if (this.downloadListener != null) {
                        this.downloadListener.downloadFAILURE();
                    }

                    this.taskMap.remove(this.mUrl);
                    this.taskMap.remove(this.downName);
                case CANCEL:
                case BEGIN:
                default:
            }

            try {
                if (is != null) {
                    is.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * A separator is appended so that "/a/music" does not accept "/a/music2/x" as a child.
     */
    private static boolean isInDirectory(File dir, File child) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return child.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * BEGIN also marks a run that ended without registering; the finally block treats it as
     * needing no callback and no cleanup.
     */
    enum DownloadState {
        BEGIN,
        SUCCESS,
        CANCEL,
        FAILURE;

        private DownloadState() {
        }
    }

    public interface DownloadListener {
        void downloadStart(String url, String downPath);

        void downLoadProgress(long currentSize, long totalSize);

        void downloadEnd(String url, String downPath);

        void downloadFAILURE();
    }
}
