/*
 * Re-exports the circle image view from the parent package under this package, forwarding each of
 * its three constructors unchanged and adding no behavior.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，与 {@link com.bf.shanmi.view.CircleImageView} 相同
 */
public class CircleImageView extends com.bf.shanmi.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
