/*
 * Shows the outcome of a detection step, chosen by the "state" string extra of the launching
 * intent. The value "success" shows the success text and image, turns the button into a return
 * button and hides the two extra lines. Any other non-null value shows the failure text and image,
 * a retry button and both extra lines. Leaving after success, or through the explain line in
 * either state, first sends a broadcast with action "finish" to any matching receiver, then closes
 * this screen.
 */
package com.bf.shanmi.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/*
 * 开始检测
 */
public class StartDetectionStateActivity extends BaseActivity<StartDetectionPresenter> implements IView, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_state_pic)
    ImageView ivStatePic;

    @BindView(R.id.tv_result)
    TextView tvResult;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_start)
    TextView tvStart;

    @BindView(R.id.tv_explain)
    TextView tvExplain;

    private Intent intent;
    /**
     * Read once in initData and kept so finishState can tell success from failure; null when the
     * extra is absent.
     */
    private String state;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setBarModeForNormal(this, R.color.rc_plugins_bg);

        return R.layout.activity_start_state_detection;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        intent = getIntent();
        if (intent != null) {
            state = intent.getStringExtra("state");
            // A null intent or missing extra leaves the layout's own defaults untouched, but the
            // listeners are still attached below.
            if (state != null) {
                if (state.equals("success")) {
                    tvResult.setText("检测成功");
                    tvContent.setVisibility(View.GONE);
                    tvExplain.setVisibility(View.GONE);
                    tvStart.setText("返回");
                    ivStatePic.setImageResource(R.mipmap.authentication_successful_pic);
                }
                else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvExplain.setVisibility(View.VISIBLE);
                    tvResult.setText("对比失败");
                    tvStart.setText("重新采集");
                    ivStatePic.setImageResource(R.mipmap.authentication_failed_pic);
                }
            }
        }

        addListener();
    }

    @Override
    public StartDetectionPresenter obtainPresenter() {
        return new StartDetectionPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                break;
            default:
                break;
        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three views wired in addListener reach this handler; any other ID falls through
        // with no action.
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finishState();
                break;

            // 再次检测
            case R.id.tv_start: {
                finishState();
                break;
            }

            // 退出
            case R.id.tv_explain: {
                // Broadcasts unconditionally, unlike finishState, which does so only after
                // success.
                sendBroadcastToFinish();
                finish();
                break;
            }
        }
    }

    /**
     * On failure or a null state the screen just closes without notifying anyone.
     */
    private void finishState() {
        if (state != null) {
            if (state.equals("success")) {
                sendBroadcastToFinish();
            }
        }

        finish();
    }

    private void sendBroadcastToFinish() {
        // An implicit broadcast carrying only the action, with no extras and no target component,
        // so any receiver whose filter matches "finish" gets it.
        Intent send = new Intent();
        send.setAction("finish");
        sendBroadcast(send);
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
