/*
 * Concrete image grid that loads each cell with rounded corners through ShanImageLoader and
 * forwards taps to an optional OnClickImage callback set by the caller.
 */
package com.bf.shanmi.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class NewShopGridLayout extends NewNineGridLayout {
    private Context mContext;
    OnClickImage onClickImager;

    public NewShopGridLayout(Context context) {
        super(context);
        mContext = context;
    }

    public NewShopGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected boolean displayOneImage(final ImageView imageView, String url, int parentWidth) {
        // Square side is a third of the parent width after taking off 20dp converted to pixels.
        setOneImageLayoutParams(imageView,
                (parentWidth - ShanCommonUtil.dip2px(Float.valueOf("20"))) / 3,
                (parentWidth - ShanCommonUtil.dip2px(Float.valueOf("20"))) / 3);
        // Corner radius is 10dp converted to pixels, the same as for grid cells.
        ShanImageLoader.cornerWith(mContext, url, imageView, ShanCommonUtil.dip2px(Float.valueOf("10")));

        // Always returns false.
        return false;
    }

    @Override
    protected void displayImage(ImageView imageView, String url) {
        ShanImageLoader.cornerWith(mContext, url, imageView, ShanCommonUtil.dip2px(Float.valueOf("10")));
    }

    @Override
    protected void onClickImage(int position, String url, List<String> urlList) {
        // With no callback set, taps are ignored.
        if (onClickImager != null) {
            onClickImager.onClickImage(position, url, urlList);
        }

    }


    public void setOnClickImager(OnClickImage onClickImager) {
        this.onClickImager = onClickImager;
    }

    public interface OnClickImage {
        void onClickImage(int position, String url, List<String> urlList);
    }
}
