/*
 * Empty-state view that inflates layout_empty_view into itself and fills in an icon and a tip
 * text. Only the three programmatic constructors call initView. The two XML constructors leave the
 * view unfilled and mContext null. An imageRes of 0 hides the icon, and an imageSize above 0
 * forces the icon to a square of that many pixels.
 */
package com.bf.shanmi.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

//空数据视图
public class EmptyView extends LinearLayout {
    private String tip;
    private int imageRes;
    private int imageSize;//图片宽高，0为原图大小
    /**
     * Holds a color resource id, not a color value; initView resolves it through the resources.
     */
    private int color = R.color.empty_color;
    private Context mContext;

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public EmptyView(Context context, int imageRes, String tip) {
        super(context, null);
        mContext = context;
        this.imageRes = imageRes;
        this.tip = tip;
        initView();
    }

    public EmptyView(Context context, int imageRes, int tipRes) {
        // The tip resource is turned into a string before delegating, so tip always holds text.
        this(context, imageRes, context.getString(tipRes));
    }

    /**
     * @param imageSize 图片宽高(px)
     * @param color     提示文字颜色资源
     */
    public EmptyView(Context context, int imageRes, int tipRes, int imageSize, int color) {
        super(context, null);
        mContext = context;
        this.imageRes = imageRes;
        this.tip = context.getString(tipRes);
        this.imageSize = imageSize;
        this.color = color;
        initView();
    }

    private void initView() {
        // With attachToRoot true, the returned view is this LinearLayout, and both children are
        // found through it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, this, true);
        ImageView ivIcon = view.findViewById(R.id.iv_empty);
        TextView tvTip = view.findViewById(R.id.tv_empty);
        if (imageRes != 0) {
            ivIcon.setImageResource(imageRes);
            if (imageSize > 0) {
                // The cast requires the icon's layout params to be LinearLayout.LayoutParams; for
                // example, imageSize 96 sets both width and height to 96 px.
                LayoutParams layoutParams = (LayoutParams) ivIcon.getLayoutParams();
                layoutParams.width = layoutParams.height = imageSize;
                ivIcon.setLayoutParams(layoutParams);
            }
        } else {
            ivIcon.setVisibility(GONE);
        }
        tvTip.setText(tip);
        // getColor turns the resource id stored in color into an actual color value.
        tvTip.setTextColor(mContext.getResources().getColor(color));
    }
}
