/*
 * Tag adapter for a flexbox tag layout whose items are plain strings. Each string becomes a
 * StringTagView with fixed padding and text size. Each view copies the adapter's default and
 * selected drawables and text colours. The base adapter uses the two check methods to match tags
 * with items and to skip empty ones.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bf.shanmi.mvp.model.entity.StringTagView;
import com.nahan.flexbox.adapter.TagAdapter;

import java.util.List;

public class StringTagAdapter extends TagAdapter<StringTagView, String> {


    public StringTagAdapter(Context context, List<String> data) {
        // Delegates with null as the preselected list.
        this(context, data,null);
    }


    public StringTagAdapter(Context context, List<String> data,List<String> selectData )  {
        super(context,data,selectData);
    }


    @Override
    protected boolean checkIsItemSame(StringTagView stringTag, String item) {
        // TextUtils.equals treats two nulls as equal and compares the rest with equals.
        return TextUtils.equals(stringTag.getItem(), item);
    }

    @Override
    protected boolean checkIsItemNull(String item) {
        // Both null and "" count as empty.
        return TextUtils.isEmpty(item);
    }

    @Override
    protected StringTagView addTag(String item) {
        StringTagView stringTag = new StringTagView(getContext());
        // These padding values are raw pixels, so the visual size varies with screen density,
        // unlike the text size set in dp.
        stringTag.setPadding(60, 16, 60, 16);
        TextView textView = stringTag.getTextView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setGravity(Gravity.CENTER);
        // The appearance is copied into each view as it is created, so later changes to these
        // adapter fields affect only tags added afterwards.
        stringTag.setItemDefaultDrawable(itemDefaultDrawable);
        stringTag.setItemSelectDrawable(itemSelectDrawable);
        stringTag.setItemDefaultTextColor(itemDefaultTextColor);
        stringTag.setItemSelectTextColor(itemSelectTextColor);
        stringTag.setItem(item);
        return stringTag;
    }
}
