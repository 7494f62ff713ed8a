/*
 * Base for dialogs whose content comes from a layout resource. A subclass binds views in convert.
 * On creation initView inflates the layout, calls convert, sets it as content, and then configures
 * the window: gravity, animation style, transparent background, dim amount and size. The size is a
 * proportion of the screen width, or a fixed width and height when both are set. The size setters
 * only take effect if called before onCreate runs. Optional listeners are notified on stop and on
 * dismiss.
 */
package com.bf.shanmi.view.widget_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bf.shanmi.R;

import java.math.BigDecimal;

/**
 * Dialog父类
 */
public abstract class DialogView extends Dialog {
    /**
     * 展示的View
     */
    private View view;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 资源ID
     */
    private int mLayoutID;
    /**
     * 展示位置
     */
    private int mGravity = Gravity.CENTER;
    /**
     * 动画效果
     */
    private int mStyle = R.style.dialogWindowAnim;
    /**
     * 背景不透明度
     */
    private float mDimAmount = 0.6f;
    /**
     * 宽占屏幕比例
     */
    private double mwProportion = 1;
    /**
     * 高占屏幕比例
     */
    private double mhProportion = 0;
    /**
     * 固定高度
     */
    private int h = 0;
    /**
     * 固定宽度
     */
    private int w = 0;

    /**
     * 是否居下
     */
    public final static int BOTTOM = Gravity.BOTTOM;
    /**
     * 是否居中
     */
    public final static int CENTER = Gravity.CENTER;
    /**
     * These alias the Gravity values, so they can be passed as the gravity constructor argument.
     */
    public final static int CENTER_HORIZONTAL = Gravity.CENTER_HORIZONTAL;
    public final static int CENTER_VERTICAL = Gravity.CENTER_VERTICAL;
    /**
     * 是否居上
     */
    public final static int TOP = Gravity.TOP;
    /**
     * 对话框消失的监听
     */
    private OnDialogDismissLisenter onDialogDismissLisenter;
    /**
     * 对话框停止的监听
     */
    private OnDialogStopLisenter onDialogStopLisenter;

    public DialogView(Context context) {
        super(context);
        mContext = context;
    }

    public DialogView(Context context, int layoutID) {
        super(context);
        mContext = context;
        this.mLayoutID = layoutID;
    }

    public DialogView(Context context, int layoutID, int gravity) {
        super(context);
        mContext = context;
        this.mLayoutID = layoutID;
        this.mGravity = gravity;
    }

    public DialogView(Context context, int layoutID, int gravity, int style) {
        super(context);
        mContext = context;
        this.mLayoutID = layoutID;
        this.mGravity = gravity;
        this.mStyle = style;
    }

    /**
     * Every constructor keeps the context for inflation and the Activity cast. Any value not
     * passed keeps its field default: centred, dialogWindowAnim, dim 0.6.
     */
    public DialogView(Context context, int layoutID, int gravity, int style, float dimAmount) {
        super(context);
        mContext = context;
        this.mLayoutID = layoutID;
        this.mGravity = gravity;
        this.mStyle = style;
        this.mDimAmount = dimAmount;
    }

    /**
     * 具体初始化方法
     *
     * @param holder
     */
    public abstract void convert(final View holder);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs only here, so proportions and fixed sizes must be set before the dialog is
        // first created.
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (onDialogStopLisenter != null) {
            onDialogStopLisenter.onDialogStop();
        }
    }

    @Override
    public void dismiss() {
        // The listener runs before super.dismiss, while the dialog is still showing.
        if (onDialogDismissLisenter != null) {
            onDialogDismissLisenter.onDialogDismiss();
        }
        super.dismiss();
    }

    /**
     * 初始化
     */
    private void initView() {
        // With a null root the layout's root layout params are ignored; the window attributes set
        // below decide the size.
        view = LayoutInflater.from(mContext).inflate(mLayoutID, null);
        // convert runs before setContentView, so the subclass finds and binds views on the freshly
        // inflated tree.
        convert(view);
        setContentView(view); //设置dialog的布局
        Window window = getWindow();
        if (window != null) {
            window.setGravity(mGravity);//显示位置
            window.setWindowAnimations(mStyle); //设置动画
            // A colour of 0 is fully transparent, so the dialog shows no default frame and the
            // layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // 获取和mContext对应的屏幕管理器
            WindowManager wm = ((Activity) mContext).getWindowManager();
            // The context must be an Activity, or the cast above throws ClassCastException.
            Display display = wm.getDefaultDisplay(); //获取屏幕宽、高
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Width is the screen width times the proportion; the default of 1 fills the width.
            lp.width = (int) (display.getWidth() * mwProportion); //宽度按屏幕宽的比例设置
            if (mhProportion != 0) {
                // Height is derived from the dialog width, not the screen height. For example,
                // screen 1080, width proportion 0.8 and height proportion 0.5 give a width of 864
                // and a height of 432.
                lp.height = (int) (display.getWidth() * mwProportion * mhProportion); //高度按对话框宽度的比例设置
            }
            // Fixed sizes override both proportions, but only when both are nonzero.
            if (w != 0 && h != 0) {
                lp.width = w;
                lp.height = h;
            }
            lp.dimAmount = mDimAmount;
            window.setAttributes(lp);
        }
    }

    /**
     * 宽占屏幕宽的比例
     *
     * @param numerator
     * @param denominator
     */
    public void setWProportion(double numerator, double denominator) {
        // The ratio is rounded to two places, so setWProportion(2, 3) stores 0.67.
        mwProportion = div(numerator, denominator, 2);
    }

    /**
     * 高占屏幕宽的比例
     *
     * @param numerator
     * @param denominator
     */
    public void setHProportion(double numerator, double denominator) {
        mhProportion = div(numerator, denominator, 2);
    }

    /**
     * 设置框体的固定高度（需与固定宽度同时设置才生效）
     *
     * @param h 要设置的高
     */
    public void setH(int h) {
        this.h = h;
    }

    /**
     * 设置框体的固定宽度（需与固定高度同时设置才生效）
     *
     * @param w 要设置的宽
     */
    public void setW(int w) {
        this.w = w;
    }

    public View getView() {
        return view;
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public double div(double v1, double v2, int scale) {
        // A zero divisor makes BigDecimal.divide throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps the short decimal form, so 0.1 is used as exactly
        // 0.1 rather than its binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void setOnDialogStopLisenter(OnDialogStopLisenter listener) {
        this.onDialogStopLisenter = listener;
    }

    public void setOnDialogDismissLisenter(OnDialogDismissLisenter listener) {
        this.onDialogDismissLisenter = listener;
    }

    public interface OnDialogStopLisenter {
        void onDialogStop();
    }

    public interface OnDialogDismissLisenter {
        void onDialogDismiss();
    }
}
