// Stand-in for LiteAV's TXCloudVideoView (served class fails bytecode verification under Robolectric): a plain FrameLayout render surface.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain container that the players and the pusher draw into. It renders nothing; it only
 * records the lifecycle calls made on it.
 */
public class TXCloudVideoView extends FrameLayout {
    private boolean destroyed;
    private boolean paused;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /** Releases the render surface; the view stays in the hierarchy. */
    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }

    /** True once onDestroy() has run (stand-in only; not part of the served API). */
    public boolean isDestroyed() {
        return destroyed;
    }

    /** True between onPause() and onResume() (stand-in only; not part of the served API). */
    public boolean isPaused() {
        return paused;
    }
}
