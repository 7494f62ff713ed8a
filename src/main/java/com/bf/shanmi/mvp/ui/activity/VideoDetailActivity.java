/*
 * Full-screen, always-on host for a single CommonVideoFragment. onCreate reads the intent extras,
 * decides whether an advert may show, builds the fragment from those extras and adds it under
 * VIDEO_TAG, and opens a comment dialog when a "from" extra is present. The lifecycle callbacks
 * keep isShowing in step with visibility. The fragment can query the entity, the advert flag and
 * visibility through the public getters.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.ui.fragment.CommonVideoFragment;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

public class VideoDetailActivity extends AppCompatActivity {

    /**
     * Public type codes for callers to put in the "type" extra; this class only forwards the value
     * to CommonVideoFragment.newInstance and never compares it with these constants.
     */
    public static final int DETAIL_TYPE_SINGLE = 2;//单个视频

    public static final int PERSONAL_PAGE_TYPE = 3;//个人主页
    public static final int DETAIL_PERSONAL_HANDSOME= 16;// 个人主页 靓丽秀场

    public static final int DETAIL_TYPE_INDEX_FOLLOW = 4;//首页跟随
    public static final int DETAIL_TYPE_COLLECT = 5;
    public static final int PERSONAL_PAGE_LUCK_TYPE = 10;//个人主页 拉灯型
    public static final int SEARCH_TYPE_SHANPAI = 9;//首页搜索
    public static final int DETAIL_TYPE_INDEX_SHANPAI = 7;//大家都在拍
    public static final int DETAIL_TYPE_INDEX_UNLOCK = 8;//已解锁
    public static final int SEARCH_TYPE_UNLOCK = 11;//搜索已解锁
    public static final int COLLECT_LUCK_TYPE = 12;//收藏拉灯
    public static final int DETAIL_TYPE_EDITION = 13;//版本列表 点击视频
    public static final int DETAIL_TYPE_HOME = 14;//首页
    public static final int DETAIL_TYPE_TWO_SINGLE = 15;//一对一单个视频
    public static final int DETAIL_MOMENT = 17;//动态点击视频
    public static final int FOLLOW_LIST = 18;//我的关注视频列表
    public static final int FRIEND_LIST = 19;//我的好友视频列表
    public static final int ALL_LIST = 20;//视频库全部标签
    public static final int WORKS_LIST = 21;//视频库精选标签
    public static final int SEARCH_VIDEO_LIST = 22;//视频搜索
    public static final int GROUP_LIST = 23;//视频聚合页
    public static final int HOME_VIDEO = 99;//个人中心

    private final String VIDEO_TAG = "video_tag";

    private CommonVideoFragment videoFragment;
    private String from;
    /**
     * True from creation and after each onResume; false after onPause, onStop or onDestroy.
     */
    private boolean isShowing = true;

    /**
     * Profile bean from the "bean" extra; null when the caller passed none.
     */
    public NewPersonalDataEntity mNewPersonalDataEntity;

    public boolean isCanShowAdvertise = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while videos play.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_video_detail);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .fullScreen(true)
                .navigationBarColor(R.color.black)
                .navigationBarDarkIcon(false).init();

        // Absent int extras become 0 and absent string extras become null. Note that videoId comes
        // from the "commentId" key and momentId from "kindId".
        int typeId = getIntent().getIntExtra("type", 0);
        String videoId = getIntent().getStringExtra("commentId");
        String userId = getIntent().getStringExtra("userId");
        String momentId = getIntent().getStringExtra("kindId");
        String opType = getIntent().getStringExtra("opType");
        int worldId = getIntent().getIntExtra("fromWorld", 0);
        from = getIntent().getStringExtra("from");
        String condition = getIntent().getStringExtra("condition");
        String identityId = getIntent().getStringExtra("identityId");
        mNewPersonalDataEntity = (NewPersonalDataEntity) getIntent().getSerializableExtra("bean");


        // True only when a bean with a non-empty advert cover exists, a user is logged in, and the
        // bean's owner is a different user. Viewing your own profile bean gives false.
        if (mNewPersonalDataEntity != null && !TextUtils.isEmpty(mNewPersonalDataEntity.getAdvertCover()) && LoginUserInfoUtil.getLoginUserInfoBean() != null && !mNewPersonalDataEntity.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            isCanShowAdvertise = true;
        } else {
            isCanShowAdvertise = false;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (videoFragment == null) {
            videoFragment = CommonVideoFragment.newInstance(typeId, videoId, userId, momentId, opType, worldId);
            // Extra data is set only when both condition and identityId were passed.
            if (condition != null && identityId != null) {
                videoFragment.setData(condition, identityId);
            }
        }

        // The tag check keeps a fragment already held by the manager from being added a second
        // time under VIDEO_TAG. commitAllowingStateLoss lets the commit run even after state has
        // been saved.
        if (!videoFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(VIDEO_TAG) == null) {
            fragmentTransaction.add(R.id.fragment_container, videoFragment, VIDEO_TAG);
            fragmentTransaction.hide(videoFragment).show(videoFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // A non-null "from" makes the fragment open its comment dialog for videoId.
        if (from != null && videoFragment != null) {
            videoFragment.setCommentDialog(videoId);
        }

        ((ImageView) findViewById(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public  NewPersonalDataEntity getmNewPersonalDataEntity() {
        return mNewPersonalDataEntity;
    }

    public boolean isCanShowAdvertise() {
        return isCanShowAdvertise;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes null over the support library's saved-fragments entry, so a recreated activity
        // restores no fragments and onCreate builds a fresh one.
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * Lets the fragment run its own exit logic through toFinish.
     */
    public void onViewClicked() {
        videoFragment.toFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // Releases the ImmersionBar set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

}
