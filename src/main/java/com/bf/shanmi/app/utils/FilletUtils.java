/*
 * Builds GradientDrawable backgrounds with a solid color and rounded corners, taking radii in dp
 * and converting them to pixels with DisplayUtils.dp2px. The static display overloads make a
 * rectangle in one call, with no rounding, one radius for every corner, or one radius per corner.
 * The Builder collects shape, color and radii. Its build creates a FilletUtils, which converts the
 * radii in its constructor, and returns the drawable made by init. A positive overall radius
 * overrides the four per-corner values.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class FilletUtils {

    /**
     * Passed straight to GradientDrawable.setShape, so it takes the same codes as the RECTANGLE,
     * OVAL, LINE and RING constants.
     */
    private int shape;// 形状: 0：矩形，1：圆形，2：直线，3：圆环
    private int color;// 颜色
    /**
     * Like the four corner fields, this holds pixels after the constructor's conversion, not dp.
     */
    private float allRadius = 0;// 8个角都一样的圆角

    private float withTopLeftRadius = 0;// 左上角圆角值
    private float withTopRightRadius = 0;// 右上角圆角值
    private float withBottomRightRadius = 0;// 右下角圆角值
    private float withBottomLeftRadius = 0;// 左下角圆角值

    /**
     * These values equal GradientDrawable's own shape constants, which is why a shape code can go
     * to setShape unchanged.
     */
    public static final int RECTANGLE = 0, OVAL = 1, LINE = 2, RING = 3;

    /**
     * 八个角都是0的时候可以用
     *
     * @return 矩形
     */
    public static GradientDrawable display(Context context, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();// 定义一个 GradientDrawable 对象
        gradientDrawable.setShape(RECTANGLE);// 设置形状,RECTANGLE矩形
        gradientDrawable.setColor(color); // 设置颜色
        return gradientDrawable;
    }

    public static GradientDrawable display(Context context, int color, float allRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();// 定义一个 GradientDrawable 对象
        gradientDrawable.setShape(RECTANGLE);// 设置形状,RECTANGLE矩形
        gradientDrawable.setColor(color); // 设置颜色
        // For example, an allRadius of 8 rounds all four corners by 8dp, expressed in pixels.
        gradientDrawable.setCornerRadius(DisplayUtils.dp2px(context, allRadius));// 整体8个角都是相同的角度圆角
        return gradientDrawable;
    }

    public static GradientDrawable display(Context context, int color, float withTopLeftRadius, float withTopRightRadius, float withBottomRightRadius, float withBottomLeftRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();// 定义一个 GradientDrawable 对象
        gradientDrawable.setShape(RECTANGLE);// 设置形状,RECTANGLE矩形
        gradientDrawable.setColor(color); // 设置颜色

        //左上角圆角值 withTopLeftRadius
        //右上角圆角值 withTopRightRadius
        //左下角圆角值 withBottomLeftRadius
        //右下角圆角值 withBottomRightRadius
        gradientDrawable.setCornerRadii(new float[]{DisplayUtils.dp2px(context, withTopLeftRadius), DisplayUtils.dp2px(context, withTopLeftRadius), DisplayUtils.dp2px(context, withTopRightRadius), DisplayUtils.dp2px(context, withTopRightRadius), DisplayUtils.dp2px(context, withBottomRightRadius), DisplayUtils.dp2px(context, withBottomRightRadius), DisplayUtils.dp2px(context, withBottomLeftRadius), DisplayUtils.dp2px(context, withBottomLeftRadius)});
        return gradientDrawable;
    }

    /**
     * Every builder radius is converted from dp to pixels using the builder's context, so
     * context(...) should be set before build.
     */
    private FilletUtils(Builder builder) {
        shape = builder.shape;
        color = builder.color;

        allRadius = DisplayUtils.dp2px(builder.context,builder.allRadius);
        withTopLeftRadius = DisplayUtils.dp2px(builder.context,builder.withTopLeftRadius);
        withTopRightRadius = DisplayUtils.dp2px(builder.context,builder.withTopRightRadius);
        withBottomRightRadius = DisplayUtils.dp2px(builder.context,builder.withBottomRightRadius);
        withBottomLeftRadius = DisplayUtils.dp2px(builder.context,builder.withBottomLeftRadius);

        init();
    }

    private GradientDrawable init() {
        GradientDrawable gradientDrawable = new GradientDrawable();// 定义一个 GradientDrawable 对象
        gradientDrawable.setShape(shape);// 设置形状
        gradientDrawable.setColor(color); // 设置颜色
        // A positive allRadius takes precedence. For example, allRadius 4 with withTopLeftRadius
        // 10 rounds all corners by 4dp. The per-corner values apply only when allRadius is 0 or
        // below.
        if (allRadius > 0) {
            gradientDrawable.setCornerRadius(allRadius);// 整体8个角都是相同的角度圆角
        } else {

            //左上角圆角值 withTopLeftRadius
            //右上角圆角值 withTopRightRadius
            //左下角圆角值 withBottomLeftRadius
            //右下角圆角值 withBottomRightRadius
            gradientDrawable.setCornerRadii(new float[]{withTopLeftRadius, withTopLeftRadius, withTopRightRadius, withTopRightRadius,
                    withBottomRightRadius, withBottomRightRadius, withBottomLeftRadius, withBottomLeftRadius});
        }
        return gradientDrawable;
    }

    /**
     * Each setter returns this, so calls chain. Unset values give a white rectangle with no
     * rounding, and radii here are whole dp as ints.
     */
    public static class Builder {

        private Context context;
        private int shape = RECTANGLE;// 形状: 0：矩形，1：圆形，2：直线，3：圆环
        private int color = Color.parseColor("#FFFFFF");// 颜色
        private int allRadius = 0;// 8个角都一样的圆角

        private int withTopLeftRadius = 0;// 左上角圆角值
        private int withTopRightRadius = 0;// 右上角圆角值
        private int withBottomRightRadius = 0;// 右下角圆角值
        private int withBottomLeftRadius = 0;// 左下角圆角值


        public Builder() {

        }

        public Builder context(Context val) {
            this.context = val;
            return this;
        }

        public Builder shape(int val) {
            this.shape = val;
            return this;
        }

        public Builder color(int val) {
            this.color = val;
            return this;
        }

        public Builder allRadius(int val) {
            this.allRadius = val;
            return this;
        }

        public Builder withTopLeftRadius(int val) {
            this.withTopLeftRadius = val;
            return this;
        }

        public Builder withTopRightRadius(int val) {
            this.withTopRightRadius = val;
            return this;
        }

        public Builder withBottomRightRadius(int val) {
            this.withBottomRightRadius = val;
            return this;
        }

        public Builder withBottomLeftRadius(int val) {
            this.withBottomLeftRadius = val;
            return this;
        }

        /**
         * Each call makes a new FilletUtils and a new drawable, so later setter calls don't change
         * drawables already built.
         */
        public GradientDrawable build() {
            return new FilletUtils(this).init();
        }
    }
}
