/*
 * Plays large gift animations one at a time in a single container. Each added message is queued,
 * and showNext takes the head, tells the listener, and replaces the container's content with a
 * full-size ImageView that Glide fills from giftUrl. A main-thread callback then clears the
 * container after SHOW_TIME and chains to the next message. The mShowing flag keeps a single gift
 * on screen. init and addGiftContainer must both run before anything is shown, and release cuts
 * the chain and drops every reference.
 */
package com.bf.shanmi.live.naughty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.LinkedList;

/**
 * 直播间大礼物动画:礼物动图(giftUrl)依次在容器中播放,每个显示 SHOW_TIME 后换下一个,
 * 开始显示时回调 OnViewShowListener
 */
public class NaughtyAnimationBigManager {

    /**
     * Each gift stays on screen for 4000 ms before the next one takes its place.
     */
    private static final long SHOW_TIME = 4000;

    private Context mContext;
    private LinearLayout mContainer;
    private OnViewShowListener mListener;
    private final LinkedList<NaughtyAnimMessage> mQueue = new LinkedList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the moment a gift is taken off the queue until its timed callback clears it; while
     * it is set, showNext returns at once.
     */
    private boolean mShowing;

    public void init(Context context) {
        this.mContext = context;
    }

    public void addGiftContainer(LinearLayout container) {
        this.mContainer = container;
    }

    public void setOnViewShowListener(OnViewShowListener listener) {
        this.mListener = listener;
    }

    /**
     * A null message is ignored. Otherwise it is queued and shown right away if nothing is on
     * screen.
     */
    public void addAnimalMessage(NaughtyAnimMessage message) {
        if (message == null) {
            return;
        }
        mQueue.add(message);
        showNext();
    }

    private void showNext() {
        // Without a context or container, messages stay queued; they are shown only on the next
        // addAnimalMessage after setup.
        if (mContext == null || mContainer == null || mShowing || mQueue.isEmpty()) {
            return;
        }
        NaughtyAnimMessage message = mQueue.poll();
        mShowing = true;
        if (mListener != null) {
            // The listener is told before the image is added, so it fires even if the Glide load
            // later fails.
            mListener.onViewShow(message);
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Clearing first keeps at most one ImageView in the container.
        mContainer.removeAllViews();
        mContainer.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Glide.with(mContext).load(message.getGiftUrl()).into(imageView);
        // After 4000 ms this clears the gift, releases the flag and pulls the next message. A
        // queue of three therefore takes about 12 seconds to drain.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContainer != null) {
                    mContainer.removeAllViews();
                }
                mShowing = false;
                showNext();
            }
        }, SHOW_TIME);
    }

    /**
     * 页面销毁时调用:清空队列和未执行的动画
     */
    public void release() {
        // Dropping the pending callback stops the showNext chain. The null fields below also make
        // any later call return early.
        mHandler.removeCallbacksAndMessages(null);
        mQueue.clear();
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mShowing = false;
        mContainer = null;
        mListener = null;
        mContext = null;
    }

    public interface OnViewShowListener {
        void onViewShow(NaughtyAnimMessage message);
    }
}
