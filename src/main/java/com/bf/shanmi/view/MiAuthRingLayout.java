/*
 * Shows an avatar inside a ring image, plus a badge image, and offers setters to load the avatar,
 * show or hide the ring and badge, and resize them. All constructors lead to the three-argument
 * one, which inflates layout_auth_ring into this view and caches the three ImageViews that every
 * setter works on. setHttpRing and IsAuth both set the ring's visibility and image, so whichever
 * is called last decides what the ring shows. Sizes are passed in dp and converted with
 * ShanCommonUtil.dip2px.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bf.shanmi.R;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class MiAuthRingLayout extends FrameLayout {

    private ImageView auth_ring_iv;
    private ImageView avator_iv;
    private ImageView iv_v;
    private Context mContext;

    public MiAuthRingLayout(Context context) {
        this(context, null);
    }

    public MiAuthRingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiAuthRingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor inflates the layout and sets the ImageView fields.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_auth_ring, this);
        // The context is kept for the ShanImageLoader calls in setHttpImage and setHttpRing.
        mContext = context;
        initView(inflate);
        initData();
    }

    private void initView(View inflate) {
        auth_ring_iv = inflate.findViewById(R.id.auth_ring_iv);
        avator_iv = inflate.findViewById(R.id.avator_iv);
        iv_v =inflate.findViewById(R.id.iv_v);

    }
    /**
     * 设置头像
     */
    public void setImageResource(int drawId) {
        if (avator_iv != null) {
            avator_iv.setImageResource(drawId);
        }
    }

    public void setHttpImage(String drawId) {
        if (avator_iv != null) {
            // The string is passed to ShanImageLoader.headWith as the image to load into the
            // avatar view.
            ShanImageLoader.headWith(mContext, drawId,avator_iv);
        }
    }


    public void setHttpRing(String drawId) {
        // TextUtils.isEmpty treats null as empty, so a null or empty string hides the ring and
        // loads nothing.
        if(TextUtils.isEmpty(drawId))
        auth_ring_iv.setVisibility(GONE);
        else {
            auth_ring_iv.setVisibility(VISIBLE);
            ShanImageLoader.defaultWith(mContext, drawId, auth_ring_iv);
        }
    }

    /**
     * True shows the ring with a fixed mipmap image, replacing any image set by setHttpRing, and
     * shows the badge. False hides both.
     */
    public void IsAuth(boolean isAuth) {
        if(isAuth){
            auth_ring_iv.setVisibility(VISIBLE);
            auth_ring_iv.setImageResource(R.mipmap.image_auth_ring);
            iv_v.setVisibility(VISIBLE);
        }else {
            auth_ring_iv.setVisibility(GONE);
            iv_v.setVisibility(GONE);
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
        if (auth_ring_iv != null) {
            // The cast holds only if the ring view's params are ConstraintLayout.LayoutParams; any
            // other type throws ClassCastException here.
            ConstraintLayout.LayoutParams ringLayoutParams = (ConstraintLayout.LayoutParams) auth_ring_iv.getLayoutParams();
            ringLayoutParams.width = ShanCommonUtil.dip2px(dp);
            ringLayoutParams.height = ShanCommonUtil.dip2px(dp);
            auth_ring_iv.setLayoutParams(ringLayoutParams);
        }
        if (avator_iv != null) {
            ConstraintLayout.LayoutParams ringLayoutParams = (ConstraintLayout.LayoutParams) avator_iv.getLayoutParams();
            // The avatar is 2 dp smaller than the ring. For example, 40 gives a 40 dp ring and a
            // 38 dp avatar.
            ringLayoutParams.width = ShanCommonUtil.dip2px(dp-2);
            ringLayoutParams.height = ShanCommonUtil.dip2px(dp-2);
            avator_iv.setLayoutParams(ringLayoutParams);
        }
    }


    /**
     * 设置认证标识大小
     */
    public void setauth_vSize(int dp) {
        if (iv_v != null) {
            // Plain ViewGroup.LayoutParams is used here, so this needs no cast. Unlike
            // setRingLayoutSize, there is no lower bound on dp.
            ViewGroup.LayoutParams authvLayoutParams = iv_v.getLayoutParams();
            authvLayoutParams.width = ShanCommonUtil.dip2px(dp);
            authvLayoutParams.height = ShanCommonUtil.dip2px(dp);
            iv_v.setLayoutParams(authvLayoutParams);
        }
    }

}
