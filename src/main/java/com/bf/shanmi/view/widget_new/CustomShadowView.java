/*
 * Draws a soft shadow behind the layout's children. init reads the colour, blur radius, offsets
 * and a side bitmask from XML attributes and puts them on a transparent paint's shadow layer.
 * onLayout turns the radius and offsets into an inset rectangle and matching padding, so the
 * children sit inside the shadow. onDraw then paints that rectangle, and only its shadow is
 * visible.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bf.shanmi.R;

/**
 * 自定义阴影类
 */
public class CustomShadowView extends RelativeLayout {

    /**
     * 左侧阴影
     */
    public static final int LEFT = 0x0001;
    /**
     * 顶部阴影
     */
    public static final int TOP = 0x0010;
    /**
     * 右侧阴影
     */
    public static final int RIGHT = 0x0100;
    /**
     * 底部阴影
     */
    public static final int BOTTOM = 0x1000;
    /**
     * 全部侧面阴影
     */
    public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;

    /**
     * 画笔
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 绘制区
     */
    private RectF mRectF = new RectF();
    /**
     * 阴影的颜色
     */
    private int mShadowColor = 0x00000000;
    /**
     * 阴影的半径
     */
    private float mShadowRadius = 0f;
    /**
     * 阴影的水平偏移量
     */
    private float mShadowDx = 0f;
    /**
     * 阴影的垂直偏移量
     */
    private float mShadowDy = 0f;
    /**
     * 哪些边需要阴影
     */
    private int mShadowSide = ALL;

    public CustomShadowView(Context context) {
        this(context, null);
    }

    public CustomShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始化操作
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        //阴影需要软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A ViewGroup skips onDraw by default, so without this call the shadow rectangle would
        // never be painted.
        setWillNotDraw(false);

        //根据XML文件名获取数据
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.CustomShadowView
        );

        // Black is the colour when the attribute is absent. The dimension defaults come from
        // dp2px(0), which evaluates to 0.5f because of its rounding offset, so an absent radius or
        // offset becomes half a pixel.
        mShadowColor = a.getColor(R.styleable.CustomShadowView_shadow_color,
                ContextCompat.getColor(getContext(), android.R.color.black));
        mShadowRadius = a.getDimension(R.styleable.CustomShadowView_shadow_radius,
                dp2px(0));
        mShadowDx = a.getDimension(R.styleable.CustomShadowView_shadow_dx, dp2px(0));
        mShadowDy = a.getDimension(R.styleable.CustomShadowView_shadow_dy, dp2px(0));
        // The side flags each occupy a separate hex digit, so any combination can be ORed together
        // in XML; ALL is the default.
        mShadowSide = a.getInt(R.styleable.CustomShadowView_shadow_side, ALL);

        //回收，释放内存
        a.recycle();

        //设置抗锯齿
        mPaint.setAntiAlias(true);
        //设置透明色
        mPaint.setColor(Color.TRANSPARENT);
        //给画笔设置阴影
        mPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);

    }

    /**
     * The sizes use getWidth/getHeight after super.onLayout, so the rectangle follows the current
     * size. Example: radius 10, ALL sides, 200x100 view, dx 0, dy 4 gives the rectangle
     * (10,10,190,86) and padding (10,10,10,14).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //获取阴影的半径
        float shadowSize = mShadowRadius;
        float left;
        float top;
        float right;
        float bottom;

        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;

        //按需要阴影的边计算绘制区与内边距
        if ((mShadowSide & LEFT) == LEFT) {
            left = shadowSize;
            paddingLeft = (int) shadowSize;
        } else {
            left = 0;
            paddingLeft = 0;
        }

        // Each flagged side is inset by the radius and gets that padding; an unflagged side uses
        // the view edge and gets no padding.
        if ((mShadowSide & TOP) == TOP) {
            top = shadowSize;
            paddingTop = (int) shadowSize;
        } else {
            top = 0;
            paddingTop = 0;
        }

        if ((mShadowSide & RIGHT) == RIGHT) {
            right = getWidth() - shadowSize;
            paddingRight = (int) shadowSize;
        } else {
            right = getWidth();
            paddingRight = 0;
        }

        if ((mShadowSide & BOTTOM) == BOTTOM) {
            bottom = getHeight() - shadowSize;
            paddingBottom = (int) shadowSize;
        } else {
            bottom = getHeight();
            paddingBottom = 0;
        }

        // The vertical offset moves the shadow down by dy, so the rectangle shrinks from the
        // bottom and the bottom padding grows by dy (truncated to int) to keep children clear of
        // it.
        if (mShadowDy != 0) {
            bottom -= mShadowDy;
            paddingBottom += (int) mShadowDy;
        }

        // The horizontal offset is handled like dy, but on the right edge.
        if (mShadowDx != 0) {
            right -= mShadowDx;
            paddingRight += (int) mShadowDx;
        }

        //指定画板大小
        mRectF.left = left;
        // The rectangle object is reused on every layout instead of being allocated again.
        mRectF.top = top;
        mRectF.right = right;
        mRectF.bottom = bottom;

        //设置padding
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint colour is transparent, so only the shadow layer shows. View drawing runs
        // onDraw before dispatchDraw, so the shadow sits under the children.
        canvas.drawRect(mRectF, mPaint);
    }

    /**
     * dp to px
     *
     * @return
     */
    private float dp2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5f is a rounding offset; the result is still returned as a float, not
        // truncated.
        return dpValue * scale + 0.5f;
    }
}
