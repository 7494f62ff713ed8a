/*
 * Shows queued gift banners in a vertical container, at most MAX_SHOWING at a time. showNext takes
 * a message, builds a pill-shaped row with createItem, and slides it in from the left. After
 * STAY_TIME it fades the row out, and once the fade ends it removes the row, frees a slot and
 * calls showNext again. The mShowing counter, changed only on the main thread, shared by these
 * callbacks and reset by release, is what limits how many rows are visible. init and
 * addGiftContainer must run before anything is displayed, and clicking a row passes its message to
 * the listener.
 */
package com.bf.shanmi.live.naughty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;

/**
 * 直播间礼物条动画:收到的礼物排队,同时最多显示 MAX_SHOWING 条,
 * 每条从左侧滑入,停留后淡出,再显示下一条;点击礼物条回调送礼人
 */
public class NaughtyAnimationManager {

    /**
     * With two slots, a third gift waits in the queue until one of the first two has faded and
     * been removed.
     */
    private static final int MAX_SHOWING = 2;
    /**
     * Measured from the start of the slide-in. With the 300 ms entry, a row rests fully visible
     * for about 2.7 s before its 300 ms fade.
     */
    private static final long STAY_TIME = 3000;

    private Context mContext;
    private LinearLayout mContainer;
    private OnViewClickListener mListener;
    private final LinkedList<NaughtyAnimMessage> mQueue = new LinkedList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Number of rows currently in the container. It rises in showNext and falls after each fade,
     * so it stays between 0 and MAX_SHOWING.
     */
    private int mShowing;

    public void init(Context context) {
        this.mContext = context;
    }

    public void addGiftContainer(LinearLayout container) {
        this.mContainer = container;
    }

    public void setOnClickListener(OnViewClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null message is ignored. Otherwise it is queued and shown at once if a slot is free.
     */
    public void addAnimalMessage(NaughtyAnimMessage message) {
        if (message == null) {
            return;
        }
        mQueue.add(message);
        showNext();
    }

    private void showNext() {
        // Returns when setup is incomplete, both slots are taken, or nothing is waiting; any
        // queued messages stay for a later call.
        if (mContext == null || mContainer == null || mShowing >= MAX_SHOWING || mQueue.isEmpty()) {
            return;
        }
        final NaughtyAnimMessage message = mQueue.poll();
        final View item = createItem(message);
        // The slot is claimed before the row is added, so a nested showNext cannot overfill the
        // container.
        mShowing++;
        mContainer.addView(item);
        // fromX is one parent width to the left (RELATIVE_TO_PARENT -1), and the row moves to its
        // own laid-out position with no vertical movement.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(300);
        item.startAnimation(in);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation out = new AlphaAnimation(1f, 0f);
                out.setDuration(300);
                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal is posted rather than done inside onAnimationEnd, so the row
                        // leaves the hierarchy after the animation callback has returned.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mContainer != null) {
                                    mContainer.removeView(item);
                                }
                                // Freeing the slot before showNext lets the next queued gift
                                // appear in the space just vacated.
                                mShowing--;
                                showNext();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                item.startAnimation(out);
            }
        }, STAY_TIME);
    }

    //头像 + "昵称 送出 礼物名" + 礼物图标 + "x数量"
    private View createItem(final NaughtyAnimMessage message) {
        // Builds one banner row: a round avatar, a name line above a "送出 gift" line, the gift
        // icon, then the count. Clicks report the message.
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // 4dp padding on three sides and 10dp on the right, so the trailing count text does not
        // touch the rounded edge.
        int padding = dp(4);
        item.setPadding(padding, padding, dp(10), padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 102 of 255 is 40 percent, a translucent black pill.
        background.setColor(Color.argb(102, 0, 0, 0));
        background.setCornerRadius(dp(22));
        item.setBackground(background);

        ImageView avatar = new ImageView(mContext);
        item.addView(avatar, new LinearLayout.LayoutParams(dp(36), dp(36)));
        // circleCropTransform makes the avatar round to match the pill.
        Glide.with(mContext).load(message.getPortraitUri()).apply(RequestOptions.circleCropTransform()).into(avatar);

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(6), 0, dp(6), 0);
        TextView name = new TextView(mContext);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setSingleLine(true);
        name.setText(message.getUserName());
        TextView gift = new TextView(mContext);
        gift.setTextColor(Color.parseColor("#FFD200"));
        gift.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        gift.setSingleLine(true);
        // A null gift name leaves just "送出 " rather than printing "null".
        gift.setText("送出 " + (message.getGiftName() == null ? "" : message.getGiftName()));
        texts.addView(name);
        texts.addView(gift);
        item.addView(texts);

        ImageView giftIcon = new ImageView(mContext);
        item.addView(giftIcon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        Glide.with(mContext).load(message.getImageUrl()).into(giftIcon);

        TextView num = new TextView(mContext);
        num.setTextColor(Color.parseColor("#FFD200"));
        num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // A count of 5 shows as "x5"; zero or negative counts are printed as they are.
        num.setText("x" + message.getGiftNum());
        item.addView(num);

        // These params are set before showNext calls addView(item), which then uses them; the 6dp
        // top margin spaces stacked rows apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(6);
        item.setLayoutParams(params);
        // The click handler captures this row's message, so each row reports its own sender.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onViewClick(message);
                }
            }
        });
        return item;
    }

    /**
     * Converts dp to pixels and truncates; at density 3, dp(4) gives 12 px. It needs mContext, so
     * it works only between init and release.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 页面销毁时调用:清空队列和未执行的动画
     */
    public void release() {
        // Removes pending stay timers, drops waiting gifts and visible rows, and resets the
        // counter so that a later reuse starts empty.
        mHandler.removeCallbacksAndMessages(null);
        mQueue.clear();
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        mShowing = 0;
        mContainer = null;
        mListener = null;
        mContext = null;
    }

    /**
     * Receives the message behind a tapped banner row.
     */
    public interface OnViewClickListener {
        void onViewClick(NaughtyAnimMessage message);
    }
}
