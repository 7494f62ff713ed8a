/*
 * Plays a like-burst animation on one shared SuperLikeLayout through a single process-wide
 * instance. initEmoji must run first: it keeps the layout, builds a BitmapProvider from emoji,
 * digit and level drawables, and follows the layout's attach state so the reference is dropped
 * while it is off the window. Each launch method re-applies that provider, finds a centre point
 * (the middle of a view, or coordinates given by the caller) and posts the animation through the
 * view. All four launch methods share one last-call timestamp, and none posts when the previous
 * call was 50 ms or less ago.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.view.View;

import com.bf.shanmi.R;
import com.sum.slike.BitmapProvider;
import com.sum.slike.SuperLikeLayout;

public class SuperLikeLayoutUtils {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile SuperLikeLayoutUtils mSuperLikeLayoutUtils;
    private SuperLikeLayout mSuperLikeLayout;
    private Context mContext;
    /**
     * Written on every launch call, including calls that post nothing, so a steady run of taps
     * less than 50 ms apart keeps being suppressed.
     */
    private long likeLastClickTime;

    private BitmapProvider.Provider provider;
    /**
     * 点赞动画x和y的数组
     */
    private int[] center = new int[2];

    public static SuperLikeLayoutUtils getInstance() {
        if (mSuperLikeLayoutUtils == null) {
            synchronized (SuperLikeLayoutUtils.class) {
                if (mSuperLikeLayoutUtils == null) {
                    mSuperLikeLayoutUtils = new SuperLikeLayoutUtils();
                }
            }
        }
        return mSuperLikeLayoutUtils;
    }

    /**
     * 初始化表情
     *
     * @param context
     * @param superLikeLayout
     */
    public void initEmoji(Context context, SuperLikeLayout superLikeLayout) {
        // The application context is kept so this long-lived singleton holds no Activity.
        this.mContext = context.getApplicationContext();
        // Compared before the field is overwritten, so passing the same layout again does not
        // attach a second listener.
        boolean newLayout = mSuperLikeLayout != superLikeLayout;
        this.mSuperLikeLayout = superLikeLayout;
        //添加自定义表情
        provider = new BitmapProvider.Builder(mContext)
                .setDrawableArray(new int[]{
                        R.drawable.like_emoji1,
                        R.drawable.like_emoji2,
                        R.drawable.like_emoji3,
                        R.drawable.like_emoji4,
                        R.drawable.like_emoji5,
                        R.drawable.like_emoji6,
                        R.drawable.like_emoji7,
                        R.drawable.like_emoji8,
                        R.drawable.like_emoji9,
                        R.drawable.like_emoji10,

                        R.drawable.like_emoji11,
                        R.drawable.like_emoji12,
                        R.drawable.like_emoji13,
                        R.drawable.like_emoji14,
                        R.drawable.like_emoji15,
                        R.drawable.like_emoji16,
                        R.drawable.like_emoji17,
                        R.drawable.like_emoji18,
                        R.drawable.like_emoji19,
                        R.drawable.like_emoji20,

                        R.drawable.like_emoji21,
                        R.drawable.like_emoji22,
                        R.drawable.like_emoji23,
                        R.drawable.like_emoji24,
                        R.drawable.like_emoji26,
                        R.drawable.like_emoji27,
                        R.drawable.like_emoji28,
                        R.drawable.like_emoji29,
                        R.drawable.like_emoji30,

                })
                .setNumberDrawableArray(new int[]{
                        R.drawable.multi_digg_num_0,
                        R.drawable.multi_digg_num_1,
                        R.drawable.multi_digg_num_2,
                        R.drawable.multi_digg_num_3,
                        R.drawable.multi_digg_num_4,
                        R.drawable.multi_digg_num_5,
                        R.drawable.multi_digg_num_6,
                        R.drawable.multi_digg_num_7,
                        R.drawable.multi_digg_num_8,
                        R.drawable.multi_digg_num_9,
                })
                .setLevelDrawableArray(
                        new int[]{
                                R.drawable.like_level_01,
                                R.drawable.like_level_02,
                                R.drawable.like_level_03,
                                R.drawable.like_level_04,
                                R.drawable.like_level_05,
                                R.drawable.like_level_06
                        }
                )
                .setType(1)//设置点赞动画的类型--表情点赞
                .build();
        mSuperLikeLayout.setProvider(provider);
        // The listener restores the reference on reattach only if no layout is held, and clears it
        // on detach only if it still points to this layout, so an older layout's detach cannot
        // wipe a newer one.
        if (newLayout) superLikeLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mSuperLikeLayout == null) {
                    mSuperLikeLayout = superLikeLayout;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mSuperLikeLayout == superLikeLayout) {
                    mSuperLikeLayout = null;
                }
            }
        });

    }


    /**
     * 根据View的位置启动emoji点赞动画
     *
     * @param view
     */
    public void launchEmoji(View view) {
        // Returns without animating when initEmoji never ran or the layout is detached. The
        // provider is set again on every call so the shared layout always draws this emoji set.
        if (mSuperLikeLayout != null) {
            mSuperLikeLayout.setProvider(provider);
        } else {
            return;
        }
        center = getViewXY(view);
        // Throttle example: with the last call long past, calls at t=0, 30 and 70 ms post only at
        // 0; 30 is skipped (30 ≤ 50) and 70 is skipped too, because the timestamp moved to 30.
        if (System.currentTimeMillis() - likeLastClickTime > 50) {
            // The runnable checks for null again because the layout may detach between posting and
            // running.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mSuperLikeLayout != null) mSuperLikeLayout.launchNotText(center[0], center[1]);
                }
            });
        }
        likeLastClickTime = System.currentTimeMillis();
    }

    /**
     * 根据View的位置启动点赞的动画
     *
     * @param view
     */
    public void launch(View view) {
        if (mSuperLikeLayout != null) {
            mSuperLikeLayout.setProvider(provider);
        } else {
            return;
        }
        center = getViewXY(view);
        if (System.currentTimeMillis() - likeLastClickTime > 50) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mSuperLikeLayout != null) mSuperLikeLayout.launch(center[0], center[1]);
                }
            });
        }
        likeLastClickTime = System.currentTimeMillis();
    }


    /**
     * 根据自定义的x和y位置启动点赞Emoji表情动画
     *
     * @param view
     */
    public void launchEmoji(View view, int centerX, int centerY) {
        if (mSuperLikeLayout != null) {
            mSuperLikeLayout.setProvider(provider);
        } else {
            return;
        }
        // The caller's coordinates are used unchanged; the view only supplies the queue that the
        // animation is posted to.
        if (System.currentTimeMillis() - likeLastClickTime > 50) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mSuperLikeLayout != null) mSuperLikeLayout.launchNotText(centerX, centerY);
                }
            });
        }
        likeLastClickTime = System.currentTimeMillis();
    }

    /**
     * 根据view设置自定义点赞要显示的x和y位置
     *
     * @param view
     * @param centerX
     * @param centerY
     */
    public void launch(View view, int centerX, int centerY) {
        if (mSuperLikeLayout != null) {
            mSuperLikeLayout.setProvider(provider);
        } else {
            return;
        }
        // Same 50 ms throttle and null re-check as the other launches, but this one plays the
        // animation with its text.
        if (System.currentTimeMillis() - likeLastClickTime > 50) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mSuperLikeLayout != null) mSuperLikeLayout.launch(centerX, centerY);
                }
            });
        }
        likeLastClickTime = System.currentTimeMillis();
    }


    /**
     * 设置动画x和y位置
     *
     * @param center
     */
    public void setCenter(int[] center) {
        // A centre set here is replaced by the next view-based launch, which recomputes it from
        // the view before posting.
        this.center = center;
    }

    private int[] getViewXY(View view) {
        int[] location = new int[2];
        // These width and height values are overwritten at once, since getLocationInWindow fills
        // both slots with the view's top-left corner.
        location[0] = view.getWidth();// 控件的宽度
        location[1] = view.getHeight();// 控件的高度
        view.getLocationInWindow(location);// 获取在当前窗口内的坐标
        int[] ivLocation = new int[2];
        // Adds half the size to the corner. Example: a view at (100, 200) measuring 80×40 gives a
        // centre of (140, 220).
        ivLocation[0] = location[0] + view.getWidth() / 2;
        ivLocation[1] = location[1] + view.getHeight() / 2;

        return ivLocation;

    }
}
