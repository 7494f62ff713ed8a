/*
 * Placeholder shown when there is no network: it inflates a layout holding an icon, a tip text and
 * a retry text, and sends taps on the retry text to an OnBackClickListener. Only the constructor
 * taking a listener inflates the content and sets mContext; the other two constructors leave the
 * view empty. Icon, tip and colour come from the fields as they stand when initView runs.
 */
package com.bf.shanmi.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

//无网络视图
public class NoNetworkView extends LinearLayout {
    private String tip;
    private int imageRes;
    /**
     * Icon edge length in pixels, used for both width and height.
     */
    private int size = ShanCommonUtil.dip2px(14);
    /**
     * A colour resource id, resolved to a colour in initView.
     */
    private int color = R.color.empty_color;
    private Context mContext;
    private OnBackClickListener onBackClickListener;

    public NoNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public NoNetworkView(Context context, OnBackClickListener onBackClickListener) {
        super(context, null);
        mContext = context;
        this.onBackClickListener = onBackClickListener;
        initView();
    }

    private void initView() {

        // Attaching to this view puts the inflated children straight inside this LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.no_network, this, true);
        ImageView ivIcon = view.findViewById(R.id.no_notwork_iv);
        TextView tvTip = view.findViewById(R.id.no_notwork_tv);
        TextView ivDisply = view.findViewById(R.id.no_notwork_retry_tv);

        // Zero means no custom icon, so the layout's own image and size are kept.
        if (imageRes != 0) {
            ivIcon.setImageResource(imageRes);
            // This LayoutParams is LinearLayout.LayoutParams, so the icon's parent in the layout
            // must be a LinearLayout for the cast to hold.
            LayoutParams layoutParams = (LayoutParams) ivIcon.getLayoutParams();
            layoutParams.width = layoutParams.height = size;
            ivIcon.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setText(tip);
        }

        tvTip.setTextColor(mContext.getResources().getColor(color));
        ivDisply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's boolean result is not used.
                if (onBackClickListener != null) {
                    onBackClickListener.OnBackClickEvent();
                }
            }
        });
    }

    public interface OnBackClickListener {
        boolean OnBackClickEvent();

    }
}
