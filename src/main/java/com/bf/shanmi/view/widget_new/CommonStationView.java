/*
 * Builds a vertical, centered placeholder in code: an image view on top and a gray 14sp text view
 * 12dp below it, with 60dp of padding above and below. Callers fill it through the setters, which
 * write straight to the two child views.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

/**
 * 通用的缺省页（空数据 / 无网络）：上方图片，下方提示文字
 */
public class CommonStationView extends LinearLayout {
    private ImageView ivNull;
    private TextView tvNull;

    public CommonStationView(Context context) {
        this(context, null);
    }

    public CommonStationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonStationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, ShanCommonUtil.dip2px(60), 0, ShanCommonUtil.dip2px(60));
        ivNull = new ImageView(context);
        addView(ivNull, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvNull = new TextView(context);
        tvNull.setTextSize(14);
        tvNull.setTextColor(Color.parseColor("#999999"));
        tvNull.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ShanCommonUtil.dip2px(12);
        addView(tvNull, params);
    }

    /**
     * 设置缺省图片
     */
    public void setIvNull(int resId) {
        // Forces the image visible again, undoing an earlier setIvNull(false), so a newly set
        // image always shows.
        ivNull.setVisibility(View.VISIBLE);
        ivNull.setImageResource(resId);
    }

    /**
     * 是否显示缺省图片
     */
    public void setIvNull(boolean isShow) {
        // Hiding uses GONE, so the text moves up into the image's place in the centered column.
        ivNull.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置提示文字
     */
    public void setTvNull(String text) {
        tvNull.setText(text);
    }

    /**
     * 设置提示文字及颜色，如"#999999"
     */
    public void setTvNull(String text, String color) {
        tvNull.setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // hex value missing the leading #.
        tvNull.setTextColor(Color.parseColor(color));
    }
}
