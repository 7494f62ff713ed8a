/*
 * An image view that measures its height from its width, so its height follows the width it is
 * given.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the view usually ends up square and
        // sized from the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
