/*
 * Shows a String item as a tag view by handing it to the base class and then writing it into the
 * inherited text view.
 */
package com.bf.shanmi.mvp.model.entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.nahan.flexbox.widget.BaseTagView;

public class StringTagView extends BaseTagView<String> {

    public StringTagView(Context context) {
        // Delegates with null attributes, and the two-argument form then passes defStyleAttr as 0.
        this(context, null);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public StringTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItem(String item) {
        super.setItem(item);
        textView.setText(item);
    }
}
