/*
 * Shows a progress bar as an image whose width is set in proportion to progress over count, with a
 * "(progress/count)" label next to it. The image and text come from an inflated layout. setData
 * sizes the image from either a preset pixel width or the view's current width, and formats both
 * numbers with a DecimalFormat pattern.
 */
package com.bf.shanmi.view.widget_new;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget.RoundImageView;

import java.text.DecimalFormat;

/**
 * 伪造进度条
 */

public class DisguisedProgressBarView extends FrameLayout {
    private Context mContext;
    private View view;
    /**
     * 进度条
     */
    private RoundImageView rivProgress;
    /**
     * 当前进度/总进度
     */
    private TextView tvNumber;
    private String pattern = "0.00";
    private double imageWidth = 0;

    public DisguisedProgressBarView(Context context) {
        super(context);
        initView(context);
    }

    public DisguisedProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DisguisedProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        this.mContext = context;
        view = View.inflate(mContext, R.layout.new_wedgit_disguised_progress_bar, this);
        rivProgress = findViewById(R.id.rivProgress);
        tvNumber = findViewById(R.id.tvNumber);
    }

    /**
     * 设置进度
     *
     * @param progress 当前进度
     * @param count    总进度
     */
    public void setData(double progress, double count) {
        // Before the first layout pass this is 0, so without imageWidth the bar would get width 0.
        int width = view.getWidth();
        if (progress > 0) {
            rivProgress.setVisibility(VISIBLE);
            // The cast requires the image's parent in the inflated layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rivProgress.getLayoutParams();
            // Below one thirtieth of the total, a fixed 15dp width keeps the bar visible. For
            // example, 2 of 100 gives a ratio of 50, which is over 30, so the bar is 15dp.
            if (count / progress > 30) {
                layoutParams.width = dp2px(15);
                rivProgress.setLayoutParams(layoutParams);
            } else {
                try {
                    if (imageWidth != 0) {
                        // Example: 30 of 100 with an imageWidth of 600 gives 180px.
                        layoutParams.width = Double.valueOf(progress / count * imageWidth).intValue();
                    } else {
                        layoutParams.width = Double.valueOf(width * (progress / count)).intValue();
                    }
                    rivProgress.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    rivProgress.setVisibility(INVISIBLE);
                }
            }
        } else {
            rivProgress.setVisibility(INVISIBLE);
        }
        // With the default pattern, 3.5 of 10 shows as "(3.50/10.00)".
        DecimalFormat df = new DecimalFormat(pattern);
        tvNumber.setText("(" + df.format(progress) + "/" + df.format(count) + ")");
    }

    /**
     * 设置格式
     *
     * @param pattern
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setImageWidth(Activity baseActivity, double widthProportion) {
        Display display = baseActivity.getWindowManager().getDefaultDisplay();
        // The product is truncated to int before being stored in the double field.
        imageWidth = (int) (display.getWidth() * widthProportion);
    }

    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    private int dp2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
