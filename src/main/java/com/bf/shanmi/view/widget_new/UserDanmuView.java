/*
 * Shows user comments as danmu that scroll from right to left across this FrameLayout. add
 * inflates and measures one view per comment and queues it; startPlay, once the size is known,
 * starts a main-thread handler loop that takes one view per tick, places it, and animates its left
 * margin until it leaves and is removed. Each tick schedules the next one and may ask the host for
 * more comments through OnMoreListener. Detaching from the window cancels the pending tick and
 * records it; attaching again restarts the loop.
 */
package com.bf.shanmi.view.widget_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.UserComment;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class UserDanmuView extends FrameLayout {
    private final static String TAG = "DanmuView";
    // 默认的动画时间为6秒
    private final static long DEFAULT_ANIM_DURATION = 6000;
    private final static long DEFAULT_QUERY_DURATION = 500;
    // 全局的宽高
    private int mWidth;
    /**
     * Zero means unknown; startPlay then fills it from the laid-out size minus padding.
     */
    private int mHeight;
    /**
     * Holds inflated, already measured comment views waiting to be shown, in FIFO order.
     */
    private LinkedList<View> mViews = new LinkedList<>();
    /**
     * Message 0 on this handler is the single tick of the show loop; every tick schedules the
     * next.
     */
    private Handler mQueryHandler;
    private Handler mUIHandler = new Handler();
    /**
     * Guards startPlay so the loop is started once; wasQuerying remembers that a tick was pending
     * when the view was detached.
     */
    private boolean isQuerying;
    private boolean wasQuerying;
    private int mTopGravity = Gravity.CENTER_VERTICAL;
    private boolean isAutomaticLoop = false;
    private int linesCount;
    /**
     * When true, every item uses mTopGravity vertically; when false, items go into one of three
     * random lanes.
     */
    private boolean TopDirectionFixed;
    private Random random;
    private Set<Integer> existMarginValues = new HashSet<>();

    /**
     * Pixel offset added to the tops of lanes 2 and 3.
     */
    private int range = 10;
    /**
     * Lane used by the previous item, 0 before any, so two items in a row never share a lane.
     */
    private int lastLines = 0;

    private OnMoreListener onMoreListener;

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public interface OnMoreListener {
        void onMoreListener();
    }

    public void setAutomaticLoop(boolean automaticLoop) {
        isAutomaticLoop = automaticLoop;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setTopGravity(int topGravity) {
        mTopGravity = topGravity;
    }

    public UserDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The handler is created only in this constructor, which the shorter constructors call
        // through this(...).
        super(context, attrs, defStyleAttr);
        //初始化handler，运行在主线程
        mQueryHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                //取出下一条弹幕
                final View danmu = mViews.poll();
                // The view is taken from the queue here but added to the layout in a separate
                // posted message on the UI handler.
                if (danmu != null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDanmu(danmu);
                        }
                    });
                }
                // With auto-loop on, an empty queue waits 5500 ms and asks for more. Otherwise the
                // next tick comes after a random 500 to 1300 ms, and more is requested on every
                // tick while fewer than 3 items are queued and auto-loop is off. The loop keeps
                // ticking even when the queue is empty.
                if (mViews.size() <= 0 && isAutomaticLoop) { //自动循环
                    sendEmptyMessageDelayed(0, 5500L);
                    if (onMoreListener != null) {
                        onMoreListener.onMoreListener();
                    }
                } else {
                    sendEmptyMessageDelayed(0, (long) (500 + Math.random() * 800));
                    if (mViews.size() < 3 && !isAutomaticLoop && onMoreListener != null) {
                        onMoreListener.onMoreListener();
                    }
                }
            }
        };
    }

    /**
     * Queues items in list order; a null element is skipped by addDanmuToQueue.
     */
    public void add(List<UserComment> list) {
        for (int i = 0; i < list.size(); i++) {
            addDanmuToQueue(list.get(i));
        }
    }

    public void add(UserComment danmu) {
        addDanmuToQueue(danmu);
    }

    public UserDanmuView(Context context) {
        this(context, null);
    }

    public UserDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 接收弹幕，创建弹幕View并加入队列。
     * 每个弹幕View自定义需要时请在此处修改。
     *
     * @param user 弹幕评论，为null时忽略
     */
    private void addDanmuToQueue(UserComment user) {
        if (user == null) {
            return;
        }
        // Inflated with no parent, so showDanmu can set its own FrameLayout params later.
        final View danmuView = View.inflate(getContext(), R.layout.user_danmu_itme, null);
        TextView barrage_item_name = danmuView.findViewById(R.id.barrage_item_name);
        TextView barrage_item_content = danmuView.findViewById(R.id.barrage_item_content);
        ImageView barrage_item_img = danmuView.findViewById(R.id.barrage_item_img);

        barrage_item_name.setText(user.getFromUser());
        barrage_item_content.setText(user.getContent());
        ShanImageLoader.headWith(getContext(), user.getFromUserAvatar(), barrage_item_img);

        // An UNSPECIFIED measure gives the natural size of the item, which showDanmu uses for its
        // layout params and for the exit point of the animation.
        danmuView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mViews.add(danmuView);
    }

    /**
     * 开始播放弹幕
     */
    public void startPlay(boolean TopDirectionFixed) {
        // A second call only updates the lane mode, because isQuerying stops the loop from being
        // started twice.
        this.TopDirectionFixed = TopDirectionFixed;
        // If the size is unknown, it waits for the first layout and uses the content size minus
        // padding. isQuerying becomes true when the polling loop is first started.
        if (mWidth == 0 || mHeight == 0) {
            // The listener removes itself on the first layout, so sizes are filled in only once
            // and only where they are still zero.
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            if (mWidth == 0)
                                mWidth = getWidth() - getPaddingLeft()
                                        - getPaddingRight();
                            if (mHeight == 0)
                                mHeight = getHeight() - getPaddingTop()
                                        - getPaddingBottom();
                            if (!isQuerying) {
                                isQuerying = true;
                                mQueryHandler.sendEmptyMessage(0);
                            }
                        }
                    });
        } else {
            if (!isQuerying) {
                isQuerying = true;
                mQueryHandler.sendEmptyMessage(0);
            }
        }


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop only if a tick was pending at detach; startPlay is not needed again.
        if (wasQuerying) {
            wasQuerying = false;
            mQueryHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The OR keeps the flag if the view is detached twice without attaching in between.
        wasQuerying = wasQuerying || mQueryHandler.hasMessages(0);
        mQueryHandler.removeMessages(0);
    }


    /**
     * Each item starts just past the right edge, with its left margin at mWidth, and is added as a
     * child only after its params are set.
     */
    private void showDanmu(final View view) {
        isQuerying = true;
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                view.getMeasuredWidth(), view.getMeasuredHeight());
        lp.leftMargin = mWidth;
        if (TopDirectionFixed) {
            lp.gravity = mTopGravity | Gravity.LEFT;
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.topMargin = getRandomTopMargin(view);
        }
        view.setLayoutParams(lp);
        // The tag holds the chosen top margin, 0 when the lane mode is fixed.
        view.setTag(lp.topMargin);
        //属性动画，100%-》0% 从最右端到最左端。
        final ValueAnimator animator = ValueAnimator
                .ofInt(mWidth, -view.getMeasuredWidth());
        // The left margin goes linearly from mWidth to minus the item width over 6000 ms. For
        // example, mWidth 1080 and item width 300 covers 1380 px, about 0.23 px per ms, so the
        // item is fully gone at the end.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                lp.leftMargin = (Integer) animator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        addView(view);
        animator.setDuration(DEFAULT_ANIM_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // The end listener is added after start; the 6-second run gives it time, and on end the
        // view is removed from the layout.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
                removeView(view);
                animation.cancel();

            }
        });
    }

    private int getThisLines() {
        if (random == null) {
            random = new Random();
        }
        // Picks lane 1 to 3 and retries by recursion whenever the pick equals the previous lane.
        int thisLines = random.nextInt(3) + 1;
        if (thisLines == lastLines) {
            return getThisLines();
        } else {
            return thisLines;
        }
    }

    private int getRandomTopMargin(View view) {
        int randomMargin;
        int thisLines = getThisLines();
        Log.d(TAG, "thisLines:" + thisLines);
        // Lanes split the height in thirds with integer division. For mHeight 300, lane 1 is 0,
        // lane 2 is 100 + 10 = 110, and lane 3 is 200 + 10 = 210.
        switch (thisLines) {
            case 1:
                randomMargin = 0;
                lastLines = thisLines;
                break;
            case 2:
                randomMargin = mHeight / 3 + range;
                lastLines = thisLines;
                break;
            case 3:
                randomMargin = mHeight / 3 * 2 + range;
                lastLines = thisLines;
                break;
            default:
                randomMargin = 0;
        }
        return randomMargin;
    }

}
