/*
 * Downloads one URL on its own background thread and reports start, progress and end through
 * DownloadListener. run stores the body in downPath/downName + ".tmp" and renames it to downName
 * only when the read loop finishes uncancelled. A shared taskMap, set by setTaskMap before start,
 * holds each running task under both its name and its URL. run refuses to start when the name is
 * already present. stopDownload sets the cancel flag and removes both entries.
 */
package com.bf.shanmi.mvp.utils.DownloadUtil;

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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownTask extends Thread {

    private String mUrl;

    private String downPath;

    private String downName;

    private DownloadListener downloadListener;

    /**
     * Shared with other tasks and locked in run, so the check and the two puts happen together.
     */
    private Map<String,FileDownTask> taskMap;

    enum DownloadState {
        BEGIN,      // 开始下载
        SUCCESS,    // 下载成功
        CANCEL,     // 下载取消
        FAILURE     // 下载失败
    }

    private boolean cancel;

    /**
     * Set by run and read in its finally block to choose the cleanup. BEGIN means run returned
     * before any download outcome.
     */
    DownloadState downloadState;

    public FileDownTask(String mUrl, String downPath, String downName) {
        this.downloadState = DownloadState.BEGIN;
        this.cancel = false;
        this.mUrl = mUrl;
        this.downPath = downPath;
        this.downName = downName;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setTaskMap(Map<String,FileDownTask> taskMap) {
        this.taskMap = taskMap;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    /**
     * Removes both keys at once so a new task for the same name can start. The running loop sees
     * cancel on its next read and stops without renaming, so the ".tmp" file stays.
     */
    public void stopDownload() {
        this.cancel = true;
        taskMap.remove(this.mUrl);
        taskMap.remove(this.downName);
        if (this.isAlive()) {
            this.interrupt();
        }
    }

    public void run() {
        downloadState = DownloadState.BEGIN;
        if (this.downloadListener != null) {
            // Fires before the duplicate check below, so a task that is skipped as a duplicate has
            // still reported a start.
            this.downloadListener.downloadStart(mUrl, downPath);
        }
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        long currentSize = 0;
        InputStream inputStream = null;
        Response response = null;
        FileOutputStream fos = null;

        try {
            // The redirect-resolved URL is used only to derive a file name when downName is empty.
            // The request itself is built from mUrl.
            String key = UrlUtil.getRealDownloadUrl(mUrl);
            URL url = new URL(key);
            if("".equals(url)){
                return;
            }
            if (TextUtils.isEmpty(downName)) {
                this.downName = DownHelp.setDownName("", url.toString());
            }
            synchronized (taskMap) {
                // A duplicate returns while downloadState is still BEGIN, so finally leaves the
                // other task's map entries alone.
                if (taskMap.containsKey(downName)) { // 如果已经下载 就不被执行
                    return;
                }
                taskMap.put(this.downName, this);
                taskMap.put(this.mUrl, this);
            }
            Request request = new Request.Builder()
                    .url(mUrl)
                    .build();
            // 通过OkHttpClient对象调用到它的newCall()方法，并将刚构建好的Request对象传入，
            // 以此来创建一个 Call 对象，然后执行execute()方法，此时就会向服务器请求数据了,获取response
            response = new OkHttpClient.Builder().connectTimeout(30000, TimeUnit.MILLISECONDS).build().newCall(request).execute();
            if (!response.isSuccessful()) {
                downloadState = DownloadState.FAILURE;
                response.close();
                return;
            }
            inputStream = response.body().byteStream();
            // contentLength is -1 when the server sends no length. That gives buffSize 0 and the
            // smallest buffer.
            int totalSize = (int) response.body().contentLength();

            File dir = new File(this.downPath);

            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, downName + ".tmp");

            fos = new FileOutputStream(file);
            //设置缓冲区
            int len;
            int offset = 0;

            // Buffer size grows with the file size in MB. For example, 20,971,520 bytes gives
            // buffSize 20, which falls in the under-35 band and yields 2048 * 7 = 14336 bytes.
            int buffSize = totalSize / 1024 / 1024;
            int offsetTotalSize = 2048;
            if (buffSize < 5) {
                offsetTotalSize = 2048;
            } else if (buffSize < 15) {
                offsetTotalSize = 2048 * 3;
            } else if (buffSize < 35) {
                offsetTotalSize = 2048 * 7;
            } else if (buffSize < 55) {
                offsetTotalSize = 2048 * 11;
            } else if (buffSize < 75) {
                offsetTotalSize = 2048 * 15;
            } else {
                offsetTotalSize = 2048 * 20;
            }

            byte[] buffer = new byte[offsetTotalSize];


            while ((len = inputStream.read(buffer)) != -1) {
                // Checked after a read returns, so the chunk just read is dropped and not written.
                if (cancel) {
                    downloadState = DownloadState.CANCEL;
                    break;
                }
                /**数据每次读取都会回到缓冲区,所以先取出数据缓冲区的数据 写入文件,再进行叠加当前下载的数*/
                currentSize += len;
                fos.write(buffer, 0, len);
                fos.flush();

                // Reports on the first chunk and then every 151 reads. offset resets to 0 and is
                // incremented straight back to 1, so it reaches 151 again after 150 more reads.
                // The last chunk may not be reported; downloadEnd marks completion.
                if (offset > 150 || offset == 0) {
                    //卡间隔,防止刷新太快
                    Log.d("FileDownTask", "正在下载:" + downName + "   currentSize:" + currentSize);
                    if (downloadListener != null) {
                        downloadListener.downLoadProgress(currentSize, totalSize);
                    }
                    offset = 0;
                }
                offset++;
            }
            if (cancel) {
                downloadState = DownloadState.CANCEL;
            } else {
                downloadState = DownloadState.SUCCESS;
                // Only a complete download gets the final name, which is what hasDownFile looks
                // for.
                file.renameTo(new File(dir, downName));
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadState = DownloadState.FAILURE;
        } finally {
            // SUCCESS and FAILURE unregister both keys. CANCEL relies on stopDownload having
            // removed them already.
            switch (downloadState) {
                case BEGIN:
                    break;
                case SUCCESS:
                    // 下载成功时回调
                    if (downloadListener != null) {
                        downloadListener.downloadEnd(mUrl, downPath);
                    }
                    taskMap.remove(this.mUrl);
                    taskMap.remove(this.downName);
                    break;
                case CANCEL:
                    break;
                case FAILURE:
                    // 下载失败时移除任务
                    taskMap.remove(this.mUrl);
                    taskMap.remove(this.downName);
                    break;
            }
            // Streams are closed after the listener callbacks, whatever the outcome.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface DownloadListener {
        void downloadStart(String url, String downPath);

        void downLoadProgress(long progress, long total);

        void downloadEnd(String url, String downPath);
    }

}
