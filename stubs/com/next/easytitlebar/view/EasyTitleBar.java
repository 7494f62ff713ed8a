// Stand-in for EasyTitleBar (not served): working replacement — a title bar with a back area, a centred title and right menu views.
package com.next.easytitlebar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EasyTitleBar extends RelativeLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private LinearLayout leftLayout;
    private LinearLayout backLayout;
    private LinearLayout rightLayout;
    private TextView titleView;

    public EasyTitleBar(Context context) {
        this(context, null);
    }

    public EasyTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);

        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        backLayout = new LinearLayout(context);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setPadding(padding, 0, padding, 0);
        TextView backArrow = new TextView(context);
        // The back icon is a text glyph here rather than the library's image.
        backArrow.setText("\u2039");
        backArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backArrow.setTextColor(Color.BLACK);
        backLayout.addView(backArrow);
        leftLayout.addView(backLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);

        setMinimumHeight(dp(48));

        // Only Easy_title, Easy_rightText and Easy_rightImage are read; the library's other
        // attributes, such as those for colours, the back icon and the background, are ignored, so
        // the fixed black text and padding set above stay.
        if (attrs != null) {
            CharSequence title = readText(attrs, "Easy_title");
            if (title != null) {
                titleView.setText(title);
            }
            CharSequence rightText = readText(attrs, "Easy_rightText");
            if (rightText != null) {
                rightLayout.addView(newMenuText(rightText));
            }
            int rightImage = attrs.getAttributeResourceValue(RES_AUTO, "Easy_rightImage", 0);
            if (rightImage != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(rightImage);
                image.setPadding(padding, 0, padding, 0);
                rightLayout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private CharSequence readText(AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(RES_AUTO, name, 0);
        if (resId != 0) {
            return getContext().getText(resId);
        }
        return attrs.getAttributeValue(RES_AUTO, name);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a bar at wrap_content is its own 48dp high: its match_parent rows would otherwise take all the room left
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView newMenuText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public LinearLayout getBackLayout() {
        return backLayout;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public View getRightLayout(int index) {
        while (rightLayout.getChildCount() <= index) {
            rightLayout.addView(newMenuText(""));
        }
        return rightLayout.getChildAt(index);
    }

    public EasyTitleBar addRightText(String text, final MenuBuilder.OnMenuClickListener listener) {
        TextView view = newMenuText(text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnMenuEvent();
                }
            }
        });
        rightLayout.addView(view);
        return this;
    }

    public static class MenuBuilder {

        public interface OnMenuClickListener {
            void OnMenuEvent();
        }
    }
}
