/*
 * Plays one video, given by the videoPath and cover intent extras, in a TXPlayerVideoView whose
 * cover is hidden once playback starts. A single tap on the player toggles play and pause through
 * a GestureDetector, and the back icon closes the screen. Playback follows the activity lifecycle:
 * it is resumed in onResume, paused in onPause and stopped in onDestroy.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;

import org.simple.eventbus.EventBus;

public class SinglePlayerActivity extends AppCompatActivity {

    /**
     * Public, not private, because the ARouter injector in this package assigns these fields
     * directly.
     */
    @Autowired(name = "videoPath")
    public String mVideoPath; //视频地址
    @Autowired(name = "cover")
    public String localCoverUrl;
    @Autowired
    public int intentType;

    @BindView(R.id.main_super_player_view)
    TXPlayerVideoView main_super_player_view;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    /**
     * 用户点击事件帮助类
     */
    private OnSuperVideoClickListener onSuperVideoClickListener;
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBarUtils.keepOn(this);
        ImmersionBarUtils.setStatusBarMode(this, 4);
        setContentView(R.layout.activity_single_player);

        ButterKnife.bind(this);
        // Order matters: views must be bound and the extras injected before createPlayer reads
        // both.
        ARouter.getInstance().inject(this);

        main_super_player_view.createPlayer(this, mVideoPath, localCoverUrl);
        main_super_player_view.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
            @Override
            public void start() {
                // Removes the cover image only after playback actually begins, so the cover stays
                // visible while the video loads.
                main_super_player_view.hideCover();
            }
        });

        // 点击事件帮助类
        onSuperVideoClickListener = new OnSuperVideoClickListener();
        onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
            @Override
            public void onSingle(MotionEvent e) {
                //操作暂停播放
                main_super_player_view.toChangePlayState();
            }
        });
        mGestureDetector = new GestureDetector(this, onSuperVideoClickListener);

        // Always returns true, so the player consumes every touch and the detector sees the full
        // gesture stream it needs to recognise a single tap.
        main_super_player_view.setOnTouchListener((v, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void onResume() {
        // Resumes only when isPlayerStates reports false, and onPause pauses only when it reports
        // true, so each call matches the player's current state.
        if (!main_super_player_view.isPlayerStates()) {
            main_super_player_view.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        if (main_super_player_view.isPlayerStates()) {
            main_super_player_view.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        main_super_player_view.stop();
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }


}
