/*
 * Full-screen host for HuaLocalVideoFragment. onCreate sets up the window, reads the type,
 * commentId and userId extras, and adds the fragment under a fixed tag only if none is already
 * attached. The back button finishes the activity, and onDestroy releases the ImmersionBar
 * instance for this activity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.fragment.HuaLocalVideoFragment;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class LocalVideoDetailActivity extends AppCompatActivity {

    public static final int DETAIL_TYPE_INDEX_FOLLOW = 4;
    public static final int DETAIL_TYPE_COLLECT = 5;
    public static final int DETAIL_TYPE_UNLOCK = 6;
    public static final int DETAIL_TYPE_INDEX_SHANPAI = 7;
    public static final int DETAIL_TYPE_INDEX_UNLOCK = 8;
    public static final int DETAIL_TYPE_SINGLE = 2;
    public static final int PERSONAL_PAGE_LUCK_TYPE = 10;
    public static final int SEARCH_TYPE_SHANPAI = 9;
    public static final int PERSONAL_PAGE_TYPE = 3;
    /**
     * Fragment tag used to find an already attached video fragment after the activity is
     * recreated.
     */
    private final String VIDEO_TAG = "video_tag";


    private HuaLocalVideoFragment videoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 2);
        setContentView(R.layout.activity_video_detail);
        // Keeps the screen on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        // Missing extras give type 0 and null ids, which is what happens when
        // LocalProductionActivity starts this screen with a bare intent.
        int type = getIntent().getIntExtra("type", 0);
        String commentId = getIntent().getStringExtra("commentId");
        String userId = getIntent().getStringExtra("userId");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (videoFragment == null) {
            videoFragment = HuaLocalVideoFragment.newInstance(type, commentId, userId);
        }
        // Checking the tag as well as isAdded stops a second fragment being stacked when the
        // fragment manager has already restored one.
        if (!videoFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null) {
            fragmentTransaction.add(R.id.fragment_container, videoFragment, VIDEO_TAG);
            // This commit does not throw if state has already been saved, at the cost of possibly
            // losing the transaction.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bar state that ImmersionBar keeps for this activity.
        ImmersionBar.with(this).destroy();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
