// Stand-in for ProgressManager (not served): working replacement; reports download progress of URLs that have listeners.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * {@link #with} installs an interceptor that wraps the body of every response whose request URL has
 * listeners, so reading it reports progress to them.
 */
public final class ProgressManager {
    private static final String IDENTIFICATION_NUMBER = "#ProgressManager#";
    private static final int DEFAULT_REFRESH_TIME = 150;
    private static volatile ProgressManager sInstance;

    private final Map<String, List<ProgressListener>> mResponseListeners = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return wrapResponseBody(chain.request().url().toString(), chain.proceed(chain.request()));
        }
    };
    private long mUrlCounter;

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (sInstance == null) {
            synchronized (ProgressManager.class) {
                if (sInstance == null) {
                    sInstance = new ProgressManager();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (mResponseListeners) {
            List<ProgressListener> listeners = mResponseListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mResponseListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * Registers the listener under a copy of the URL that differs only in its fragment, and returns
     * that copy: requests made with it report to this listener alone.
     */
    public String addDiffResponseListenerOnSameUrl(String originUrl, ProgressListener listener) {
        String newUrl;
        synchronized (this) {
            newUrl = originUrl + IDENTIFICATION_NUMBER + (++mUrlCounter);
        }
        addResponseListener(newUrl, listener);
        return newUrl;
    }

    /**
     * Tells every listener of the URL that its transfer failed.
     */
    public void notifyOnErorr(String url, final Exception exception) {
        List<ProgressListener> listeners;
        synchronized (mResponseListeners) {
            List<ProgressListener> found = mResponseListeners.get(url);
            listeners = found == null ? new ArrayList<ProgressListener>() : new ArrayList<>(found);
        }
        for (final ProgressListener listener : listeners) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(-1, exception);
                }
            });
        }
    }

    private Response wrapResponseBody(String key, Response response) {
        if (response == null || response.body() == null) {
            return response;
        }
        List<ProgressListener> listeners;
        synchronized (mResponseListeners) {
            List<ProgressListener> found = mResponseListeners.get(key);
            if (found == null || found.isEmpty()) {
                return response;
            }
            listeners = new ArrayList<>(found);
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listeners, DEFAULT_REFRESH_TIME))
                .build();
    }
}
