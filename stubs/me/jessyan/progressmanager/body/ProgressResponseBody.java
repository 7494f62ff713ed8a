// Stand-in for ProgressManager (not served): working replacement; a response body that reports how much has been read.
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports to its listeners on the main thread at most every refreshTime ms, and always at the end.
 */
public class ProgressResponseBody extends ResponseBody {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final ResponseBody mDelegate;
    private final List<ProgressListener> mListeners;
    private final int mRefreshTime;
    private final ProgressInfo mProgressInfo = new ProgressInfo(System.currentTimeMillis());
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(ResponseBody delegate, List<ProgressListener> listeners, int refreshTime) {
        this.mDelegate = delegate;
        this.mListeners = listeners;
        this.mRefreshTime = refreshTime;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mDelegate.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            private long totalBytesRead;
            private long lastRefreshTime;
            private long tempSize;
            private boolean done;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    reportError(e);
                    throw e;
                }
                long contentLength = contentLength();
                if (bytesRead != -1) {
                    totalBytesRead += bytesRead;
                    tempSize += bytesRead;
                }
                boolean finish = bytesRead == -1 || (contentLength > 0 && totalBytesRead == contentLength);
                long now = SystemClock.elapsedRealtime();
                if (!done && (finish || now - lastRefreshTime >= mRefreshTime)) {
                    done = finish;
                    mProgressInfo.update(totalBytesRead, contentLength, tempSize, now - lastRefreshTime, finish);
                    report(mProgressInfo.copy());
                    lastRefreshTime = now;
                    tempSize = 0;
                }
                return bytesRead;
            }
        };
    }

    private void report(final ProgressInfo info) {
        for (final ProgressListener listener : mListeners) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(info);
                }
            });
        }
    }

    private void reportError(final Exception e) {
        for (final ProgressListener listener : mListeners) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(mProgressInfo.getId(), e);
                }
            });
        }
    }
}
