// Stand-in for the Meishe SDK (not served): a renderer that cannot run here; every compile is reported failed.
package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class NvsStreamingContext {
    public static final int COMPILE_VIDEO_RESOLUTION_GRADE_720 = 2;
    public static final int COMPILE_BITRATE_GRADE_HIGH = 2;

    private static NvsStreamingContext sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CompileCallback mCompileCallback;
    private CompileCallback2 mCompileCallback2;
    private Hashtable<String, Object> mCompileConfigurations;

    private NvsStreamingContext() {
    }

    public static synchronized NvsStreamingContext getInstance() {
        // The instance is created on first call, unlike the SDK, where getInstance gives null
        // until init has run.
        if (sInstance == null) {
            sInstance = new NvsStreamingContext();
        }
        return sInstance;
    }

    public void setCompileCallback(CompileCallback callback) {
        this.mCompileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        this.mCompileCallback2 = callback;
    }

    public void setCompileConfigurations(Hashtable<String, Object> configurations) {
        // The configurations are only stored and nothing here reads them, whereas the SDK applies
        // them to the next compile.
        this.mCompileConfigurations = configurations;
    }

    /**
     * Nothing can be rendered, so on the main thread the callbacks hear onCompileFailed and then
     * onCompileCompleted (not cancelled).
     */
    public boolean compileTimeline(final NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCompileCallback != null) {
                    mCompileCallback.onCompileFailed(timeline);
                }
                if (mCompileCallback2 != null) {
                    mCompileCallback2.onCompileCompleted(timeline, false);
                }
            }
        });
        return true;
    }

    public void stop() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }
}
