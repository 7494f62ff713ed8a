/*
 * Builds a PopupWindow from a layout resource and positions it, using options collected in a
 * builder. newBuilder always hands back one static Builder, and its setters fill in options.
 * build(context) passes those options to the private constructor, which inflates the layout,
 * configures the window, optionally dims the host Activity and gives the content view to the
 * ViewClickListener. The builder then resets to defaults for the next popup. The returned wrapper
 * shows the window through one of its show methods, and dismissal lifts the dim. Builder.onDismiss
 * closes the most recently built popup through a weak reference.
 */
package com.bf.shanmi.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 通用PopupWindow：newBuilder()配置布局、尺寸、背景变暗，build()后按位置显示。
 * 布局的子控件通过ViewClickListener.getChildView交给调用方处理。
 */
public class CommonPopWindow {
    /**
     * Created lazily and shared by every call to newBuilder, so options set for one popup are seen
     * by any other caller until build resets them.
     */
    private static Builder mBuilder;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;

    public static Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }

    private CommonPopWindow(Context context, Builder builder) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        // The last argument makes the window focusable, but setFocusable below replaces that with
        // the outside-touchable flag.
        mPopupWindow = new PopupWindow(mContentView, builder.width, builder.height, true);
        if (builder.backgroundDrawable != null) {
            mPopupWindow.setBackgroundDrawable(builder.backgroundDrawable);
        }
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        mPopupWindow.setFocusable(builder.outsideTouchable);
        mPopupWindow.setClippingEnabled(builder.clippingEnabled);
        // -1 is the builder's sentinel for keeping the PopupWindow's default animation.
        if (builder.animationStyle != -1) {
            mPopupWindow.setAnimationStyle(builder.animationStyle);
        }
        // Captured as a final local because the builder is reset right after construction, long
        // before the dismiss listener runs.
        final boolean darkEnable = builder.backgroundDarkEnable;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (darkEnable) {
                    setWindowAlpha(1.0f);
                }
            }
        });
        // The Activity is dimmed here, at build time, not when the popup is shown.
        if (darkEnable) {
            setWindowAlpha(builder.backgroundAlpha);
        }
        // The listener receives the popup and its inflated root so it can find child views and
        // wire up clicks.
        if (builder.listener != null && builder.layoutResId != 0) {
            builder.listener.getChildView(mPopupWindow, mContentView, builder.layoutResId);
        }
    }

    /**
     * Alpha 1.0 counts as undimmed and clears FLAG_DIM_BEHIND; any other value sets that flag, and
     * the attributes are then written back. If there is no Activity in the context chain, nothing
     * changes.
     */
    private void setWindowAlpha(float alpha) {
        Activity activity = getActivity(mContext);
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up. For example, a ContextThemeWrapper
     * around an Activity yields that Activity after one step, and a context that is not a wrapper
     * yields null.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * 显示在parent的指定位置
     */
    public CommonPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 显示在anchor下方
     */
    public CommonPopWindow showAsDown(View anchor) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * 显示在anchor上方，水平居中
     */
    public CommonPopWindow showAsUp(View anchor) {
        if (mPopupWindow != null) {
            // WRAP_CONTENT and MATCH_PARENT are negative, so for those sizes the content's
            // unspecified measurement supplies the width and height.
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = mPopupWindow.getWidth() > 0 ? mPopupWindow.getWidth() : mContentView.getMeasuredWidth();
            int height = mPopupWindow.getHeight() > 0 ? mPopupWindow.getHeight() : mContentView.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Centres the popup over the anchor. For example, anchor left 100, anchor width 200
            // and popup width 120 give x = 100 + 100 - 60 = 140, and y is the anchor top minus the
            // popup height.
            mPopupWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() / 2 - width / 2, location[1] - height);
        }
        return this;
    }

    /**
     * 显示在anchor左侧（右边缘对齐anchor），popWidth为弹窗宽度
     */
    public CommonPopWindow showAsRightMain(View anchor, int popWidth) {
        if (mPopupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Aligns the popup's right edge with the anchor's and places the popup just below it.
            // For example, anchor left 600, anchor width 80 and popWidth 300 give x = 380.
            mPopupWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() - popWidth, location[1] + anchor.getHeight());
        }
        return this;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Holds the options for the next popup; its field initializers are the defaults that reset
     * restores.
     */
    public static class Builder {
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable backgroundDrawable;
        private boolean backgroundDarkEnable;
        private float backgroundAlpha = 0.5f;
        private boolean outsideTouchable = true;
        private boolean clippingEnabled = true;
        private int animationStyle = -1;
        private ViewClickListener listener;
        private WeakReference<PopupWindow> mPopWindowRef;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean darkEnable) {
            this.backgroundDarkEnable = darkEnable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setClippingEnabled(boolean enabled) {
            this.clippingEnabled = enabled;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 创建弹窗，配置随后恢复默认值
         */
        public CommonPopWindow build(Context context) {
            CommonPopWindow popWindow = new CommonPopWindow(context, this);
            // Callers drop the returned wrapper, but a showing PopupWindow stays reachable from
            // its window, so this reference stays valid while the popup is on screen.
            mPopWindowRef = new WeakReference<PopupWindow>(popWindow.getPopupWindow());
            // Clearing the options after each build keeps the shared builder from carrying this
            // popup's layout and listener into the next one. mPopWindowRef is not touched, so
            // onDismiss still reaches this popup.
            reset();
            return popWindow;
        }

        private void reset() {
            layoutResId = 0;
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            backgroundDrawable = null;
            backgroundDarkEnable = false;
            backgroundAlpha = 0.5f;
            outsideTouchable = true;
            clippingEnabled = true;
            animationStyle = -1;
            listener = null;
        }

        /**
         * 关闭最近一次build的弹窗
         */
        public void onDismiss() {
            // Does nothing if nothing has been built, if the window has been collected, or if it
            // is already closed.
            PopupWindow popWindow = mPopWindowRef != null ? mPopWindowRef.get() : null;
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
    }

    public interface ViewClickListener {
        void getChildView(PopupWindow mPopupWindow, View view, int layoutResId);
    }
}
