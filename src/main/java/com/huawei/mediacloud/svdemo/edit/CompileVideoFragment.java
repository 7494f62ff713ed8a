/*
 * Shows the progress of exporting an NvsTimeline to a video file and passes the engine's compile
 * events on to a host listener. The host sets the listener and timeline, then calls compileVideo
 * once the view exists. compileVideo installs both engine callbacks, picks an output path, resets
 * the display to 0% and compiles the whole timeline duration. Progress events update the bar and
 * the text, and failure shows a dialog. The cancel button and onPause both stop the shared
 * streaming context.
 */
package com.huawei.mediacloud.svdemo.edit;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.mediacloud.svdemo.R;
import com.huawei.mediacloud.svdemo.utils.MediaScannerUtil;
import com.huawei.mediacloud.svdemo.utils.Util;
import com.huawei.mediacloud.svdemo.utils.VideoCompileUtil;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineAnimatedSticker;

public class CompileVideoFragment extends Fragment {
    private final String TAG = "CompileVideoFragment";
    private ImageView mCompileCancel;
    private TextView mCompileProgressVal;
    private ProgressBar mCompileProgressBar;
    /**
     * Engine singleton taken in the constructor, so the compile, the cancel button and onPause all
     * act on the same context.
     */
    private NvsStreamingContext mStreamingContext;
    private NvsTimeline mTimeline;
    private OnCompileVideoListener mCompileVideoListener;
    private String mCompileVideoPath;
    /**
     * Sticker removed from mTimeline after a failed or completed compile; it is then set to null
     * so a second removal is skipped.
     */
    private NvsTimelineAnimatedSticker mLogoSticker;

    public CompileVideoFragment() {
        mStreamingContext = NvsStreamingContext.getInstance();
    }

    public void setCompileVideoListener(OnCompileVideoListener compileVideoListener) {
        this.mCompileVideoListener = compileVideoListener;
    }

    public void setTimeline(NvsTimeline timeline) {
        this.mTimeline = timeline;
    }

    /**
     * Needs setTimeline and onCreateView first, because it reads the duration and updates the
     * progress views.
     */
    public void compileVideo() {
        // Callbacks are installed before compiling starts so that no early progress or finish
        // event is missed.
        initCompileCallBack();
        mCompileVideoPath = VideoCompileUtil.getCompileVideoPath();
        // Without an output path nothing is compiled and no listener is called.
        if (mCompileVideoPath == null) {
            return;
        }
        updateVideoCompileProgress(0);
        // Compiles from time 0 to the full timeline duration.
        VideoCompileUtil.compileVideo(mStreamingContext, mTimeline, mCompileVideoPath, 0L, mTimeline.getDuration());
    }

    public String getmCompileVideoPath() {
        return mCompileVideoPath;
    }
    private void removeLogoSticker() {
        if (mLogoSticker != null) {
            mTimeline.removeAnimatedSticker(mLogoSticker);
            mLogoSticker = null;
        }
    }

    /**
     * The context is null-checked here, although the cancel handler calls stop on it directly.
     */
    public void stopEngine() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compile_video, container, false);
        mCompileProgressBar = rootView.findViewById(R.id.compileProgressBar);
        mCompileProgressVal = rootView.findViewById(R.id.compileProgressVal);
        mCompileCancel = rootView.findViewById(R.id.compileCancel);

        // Engine progress runs from 0 to 100, so it maps onto the bar one to one.
        mCompileProgressBar.setMax(100);
        mCompileCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the engine before telling the listener, so the host reacts to a compile
                // that has already ended.
                mStreamingContext.stop();
                if (mCompileVideoListener != null) {
                    mCompileVideoListener.compileVideoCancel();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any compile that is still running.
        stopEngine();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden);
    }

    public void initCompileCallBack() {
        mStreamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                //进度0-100
                updateVideoCompileProgress(progress);
                if (mCompileVideoListener != null) {
                    mCompileVideoListener.compileProgress(timeline, progress);
                }
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                // Compile configurations are cleared after a successful finish so they do not
                // carry over to a later compile.
                mStreamingContext.setCompileConfigurations(null);
                //合成文件MP4保存到path之后，需要调用系统方法更新数据库，否则在别的地方访问不到该文件
                MediaScannerUtil.scanFile(mCompileVideoPath, "video/mp4");
                if (mCompileVideoListener != null) {
                    mCompileVideoListener.compileFinished(timeline);
                }

            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                // Only the first two entries of the string array are passed to the dialog.
                String[] tips = getResources().getStringArray(R.array.compile_video_failed_tips);
                Util.showDialog(getActivity(), tips[0], tips[1]);
                if (mCompileVideoListener != null) {
                    mCompileVideoListener.compileFailed(timeline);
                }
                removeLogoSticker();
            }
        });
        mStreamingContext.setCompileCallback2(new NvsStreamingContext.CompileCallback2() {
            @Override
            public void onCompileCompleted(NvsTimeline nvsTimeline, boolean isCanceled) {
                // A cancelled compile keeps its configurations; only a compile that was not
                // cancelled clears them.
                if (!isCanceled) {
                    mStreamingContext.setCompileConfigurations(null);
                }
                // The sticker is removed on every completion, whether cancelled or not, before the
                // listener is told.
                removeLogoSticker();
                if (mCompileVideoListener != null) {
                    mCompileVideoListener.compileCompleted(nvsTimeline, isCanceled);
                }
            }
        });
    }

    /**
     * For example, progress 42 sets the bar to 42 of 100 and the text to "42%".
     */
    private void updateVideoCompileProgress(int progress) {
        mCompileProgressBar.setProgress(progress);
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(progress));
        sb.append("%");
        mCompileProgressVal.setText(sb.toString());
    }

    /**
     * Host hooks for engine events, plus compileVideoCancel, which is raised only by the cancel
     * button.
     */
    public interface OnCompileVideoListener {
        void compileProgress(NvsTimeline nvsTimeline, int progress);

        void compileFinished(NvsTimeline nvsTimeline);

        void compileFailed(NvsTimeline nvsTimeline);

        void compileCompleted(NvsTimeline nvsTimeline, boolean isCanceled);

        void compileVideoCancel();
    }
}
