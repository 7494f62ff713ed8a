/*
 * Shows an avatar image inside a ring image, inflated from layout_ring, with setters to load the
 * avatar, show or hide the ring, and size both views together. All constructors lead to the
 * three-argument one, which inflates the layout into this view and caches both ImageViews for the
 * setters. The ring's visibility depends only on whether setHttpRing gets an empty string.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bf.shanmi.R;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class MiRingLayout extends FrameLayout {

    private ImageView ring_iv;
    private ImageView avator_iv;

    private Context mContext;

    public MiRingLayout(Context context) {
        this(context, null);
    }

    public MiRingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiRingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor inflates the layout, so ring_iv and avator_iv are set.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_ring, this);
        mContext = context;
        initView(inflate);
        initData();
    }

    private void initView(View inflate) {
        ring_iv = inflate.findViewById(R.id.ring_iv);
        avator_iv = inflate.findViewById(R.id.avator_iv);
    }

    /**
     * 设置头像
     */
    public void setImageResource(int drawId) {
        if (avator_iv != null) {
            avator_iv.setImageResource(drawId);
        }
    }

    /**
     * The string is passed to ShanImageLoader.headWith as the image to load into the avatar view.
     */
    public void setHttpImage(String drawId) {
        if (avator_iv != null) {
            ShanImageLoader.headWith(mContext, drawId,avator_iv);
        }
    }


    public void setHttpRing(String drawId) {
        // A null or empty string hides the ring; any other string shows it and loads that image.
        if(TextUtils.isEmpty(drawId))
        ring_iv.setVisibility(GONE);
        else {
            ring_iv.setVisibility(VISIBLE);
            ShanImageLoader.defaultWith(mContext,drawId, ring_iv);
        }
    }

    private void initData() {
    }

    public ImageView getAvator(){
        return avator_iv;
    }

    /**
     * 设置LayoutSize
     */
    public void setRingLayoutSize(int dp) {
        // Sizes below 1 dp return without changing either view.
        if (dp < 1) {
            return;
        }
        if (ring_iv != null) {
            // LayoutParams here is FrameLayout.LayoutParams, inherited by this class, so the cast
            // holds only if the view's params are of that type.
            LayoutParams ringLayoutParams = (LayoutParams) ring_iv.getLayoutParams();
            ringLayoutParams.width = ShanCommonUtil.dip2px(dp);
            ringLayoutParams.height = ShanCommonUtil.dip2px(dp);
            ring_iv.setLayoutParams(ringLayoutParams);
        }
        if (avator_iv != null) {
            LayoutParams ringLayoutParams = (LayoutParams) avator_iv.getLayoutParams();
            // The avatar is 1 dp smaller than the ring. For example, 50 gives a 50 dp ring and a
            // 49 dp avatar.
            ringLayoutParams.width = ShanCommonUtil.dip2px(dp - 1);
            ringLayoutParams.height = ShanCommonUtil.dip2px(dp - 1);
            avator_iv.setLayoutParams(ringLayoutParams);
        }
    }
}
