/*
 * Builds a placeholder for empty lists by inflating a layout of icon and tip text into itself and
 * filling it from constructor arguments. Only the constructors that take an image resource store
 * their values and then call initView, which reads those fields to set the icon, the tip and the
 * alignment.
 */
package com.bf.shanmi.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

//空数据视图
public class EmptyView extends LinearLayout {
    private String tip;
    private int imageRes;
    private boolean isTop;//true时内容靠上显示（用于可折叠头部下的列表）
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
        this(context, imageRes, context.getString(tipRes));
    }

    /**
     * Sets isTop before calling initView because initView reads it to choose the top-aligned
     * layout; every other constructor leaves it false.
     */
    public EmptyView(Context context, int imageRes, int tipRes, boolean isTop) {
        super(context, null);
        mContext = context;
        this.imageRes = imageRes;
        this.tip = context.getString(tipRes);
        this.isTop = isTop;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, this, true);
        LinearLayout llEmpty = view.findViewById(R.id.ll_empty);
        ImageView ivIcon = view.findViewById(R.id.iv_empty);
        TextView tvTip = view.findViewById(R.id.tv_empty);
        // An image resource of 0 means no icon, so the icon view is hidden rather than left empty
        // and the tip stands alone.
        if (imageRes != 0) {
            ivIcon.setImageResource(imageRes);
        } else {
            ivIcon.setVisibility(GONE);
        }
        tvTip.setText(tip);
        // Top mode overrides the inflated layout's gravity and adds 40dp of top padding, so the
        // content starts near the top instead of the middle.
        if (isTop) {
            llEmpty.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            llEmpty.setPadding(0, ShanCommonUtil.dip2px(40), 0, 0);
        }
    }
}
