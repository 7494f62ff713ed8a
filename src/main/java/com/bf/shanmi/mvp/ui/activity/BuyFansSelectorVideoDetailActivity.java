/*
 * Plays one chosen video full-screen and lets the user confirm it as the pick. The entity arrives
 * as the "selectorEntity" extra, and its play URL and cover feed TXPlayerVideoView. A gesture
 * detector turns a single tap into a play/pause toggle. Confirming returns RESULT_OK with only a
 * selectorState flag, so the caller has to keep track of which entity it sent. Lifecycle callbacks
 * pause, resume and stop the player along with the activity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.OnSuperVideoClickListener;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorEntity;
import com.bf.shanmi.mvp.presenter.BuyFansPresenter;
import com.bf.shanmi.view.MarqueeTextView;
import com.bf.shanmi.view.widget_new.TXPlayerVideoView;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 选择的动态视频播放页
 */
public class BuyFansSelectorVideoDetailActivity extends BaseActivity<BuyFansPresenter> implements IView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tx_player_video_view)
    TXPlayerVideoView txPlayerVideoView;
    @BindView(R.id.tv_selector)
    TextView tvSelector;
    @BindView(R.id.tv_content)
    MarqueeTextView tvContent;
    /**
     * Set only when the launching intent carries the extra; the player setup below runs only if it
     * is set.
     */
    private MyWorksSelectorEntity selectorEntity;

    private OnSuperVideoClickListener onSuperVideoClickListener;
    private GestureDetector mGestureDetector;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.new_activity_buy_fans_selector_video_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 4);
        // Keeps the screen on while the page is open, so the display does not time out during
        // playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent.hasExtra("selectorEntity")) {
            selectorEntity = (MyWorksSelectorEntity) intent.getSerializableExtra("selectorEntity");
        }
        if (selectorEntity != null) {
            //播放视频
            txPlayerVideoView.createPlayer(this, selectorEntity.getPlay_url(), selectorEntity.getCover());
            // The cover image stays over the player until playback actually starts.
            txPlayerVideoView.setOnPlayStartListener(new TXPlayerVideoView.OnPlayStartListener() {
                @Override
                public void start() {
                    txPlayerVideoView.hideCover();
                }
            });

            onSuperVideoClickListener = new OnSuperVideoClickListener();
            // Only single taps are handled, and each one toggles between playing and paused.
            onSuperVideoClickListener.setOnSingleClickListener(new OnSuperVideoClickListener.OnSingleClickListener() {
                @Override
                public void onSingle(MotionEvent e) {
                    txPlayerVideoView.toChangePlayState();
                }
            });
            //创建手指手势
            mGestureDetector = new GestureDetector(this, onSuperVideoClickListener);
            // Returning true consumes every touch, so the detector receives the whole sequence
            // from the down event onward, which it needs to recognise a tap.
            txPlayerVideoView.setOnTouchListener((v, event) -> {
                mGestureDetector.onTouchEvent(event);
                return true;
            });


        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries only a true flag, not the entity itself.
                Intent intent = new Intent();
                intent.putExtra("selectorState", true);
                BuyFansSelectorVideoDetailActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // An empty title sets the marquee text to an empty string rather than leaving the layout's
        // default text.
        if (!TextUtils.isEmpty(selectorEntity.getTitle())) {
            tvContent.setText(selectorEntity.getTitle());
        } else {
            tvContent.setText("");
        }
        // The confirm button gets an orange rounded background, with 4 passed as the corner value.
        GradientDrawable fillet = FilletUtils.display(this, Color.parseColor("#FF9F00"), 4);
        tvSelector.setBackground(fillet);

    }


    @Override
    public BuyFansPresenter obtainPresenter() {
        return new BuyFansPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showLong(this, msg);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onResume() {

        // Resumes only when isPlayerStates reports true, and hides the cover again so the video
        // frame shows.
        if (txPlayerVideoView.isPlayerStates()) {
            txPlayerVideoView.resume();
            txPlayerVideoView.hideCover();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Uses the same isPlayerStates check as onResume, so only a player that onResume would
        // resume is paused.
        if (txPlayerVideoView.isPlayerStates()) {
           txPlayerVideoView.pause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The player is stopped before super.onDestroy so playback ends with the page.
        txPlayerVideoView.stop();
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
