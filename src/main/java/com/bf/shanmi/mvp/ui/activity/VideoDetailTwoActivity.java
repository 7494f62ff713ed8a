/*
 * Full-screen activity that hosts the video player fragment. It reads type, commentId, userId,
 * kindId and opType from the starting intent and passes them to HuaVideoFragment.newInstance. The
 * fragment is added to fragment_container under VIDEO_TAG only if no fragment with that tag exists
 * yet. The screen is kept on while it shows, the back button finishes it and the ImmersionBar
 * state is released in onDestroy.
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
import com.bf.shanmi.mvp.ui.fragment.HuaVideoFragment;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class VideoDetailTwoActivity extends AppCompatActivity {
    /**
     * 视频播放
     */
    private final String VIDEO_TAG = "video_tag";
    /**
     * 关注
     */
    public static final int DETAIL_TYPE_INDEX_FOLLOW = 4;
    /**
     * 收藏列表
     */
    public static final int DETAIL_TYPE_COLLECT = 5;
    /**
     * 解锁列表
     */
    public static final int DETAIL_TYPE_UNLOCK = 6;
    /**
     * 最经典视频
     */
    public static final int DETAIL_TYPE_INDEX_SHANPAI = 7;
    public static final int DETAIL_TYPE_INDEX_UNLOCK = 8;
    /**
     * 搜索 最经典 视频
     */
    public static final int SEARCH_TYPE_SHANPAI = 9;
    /**
     * 我的页面的解锁视频
     */
    public static final int PERSONAL_PAGE_LUCK_TYPE = 10;
    /**
     * 用户中心作品查看(个人作品)
     */
    public static final int PERSONAL_PAGE_TYPE = 3;
    /**
     * 单条视频查看
     */
    public static final int DETAIL_TYPE_SINGLE = 2;
    private HuaVideoFragment videoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because requestWindowFeature must be called before any content is added.
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 2);
        setContentView(R.layout.activity_video_detail);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // A missing "type" extra gives 0. A missing string extra gives null, and that null is
        // passed on to the fragment.
        int tag = getIntent().getIntExtra("type", 0);
        String commentId = getIntent().getStringExtra("commentId");
        String selectUserId = getIntent().getStringExtra("userId");
        String searchKey = getIntent().getStringExtra("kindId");
        String opType = getIntent().getStringExtra("opType");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //视频详情页面
        if (videoFragment == null) {
            videoFragment = HuaVideoFragment.newInstance(tag, commentId, selectUserId, searchKey, opType);
        }
        //视频页面
        if (!videoFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null) {
            fragmentTransaction.add(R.id.fragment_container, videoFragment, VIDEO_TAG);
            // commitAllowingStateLoss does not throw if the state has already been saved. If that
            // happens, the add may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state bound to this activity.
        ImmersionBar.with(this).destroy();
    }
}
