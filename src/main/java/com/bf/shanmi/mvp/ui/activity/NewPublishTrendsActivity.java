package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.ui.dialog.CouponPackageDialog;
import com.bf.shanmi.mvp.ui.fragment.NewTrendsDynamicFragment;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * Publish screen hosting one NewTrendsDynamicFragment (发布动态); back and release actions are
 * forwarded to it. The fragment reaches this screen through getInstance() to lock the release
 * button and back navigation while a video uploads.
 */
public class NewPublishTrendsActivity extends BaseActivity {

    ImageView iv_back;
    TextView tv_release;

    /**
     * False while a video upload is running; clicks and onBackPressed then refuse to act. Set
     * through isUpload().
     */
    private boolean isupload = true;
    private NewTrendsDynamicFragment trendsDynamicFragment;

    /**
     * Static, so the 3-second window is shared by every instance; it starts at 0, so the first tap
     * always passes.
     */
    private static long backTime;

    public static NewPublishTrendsActivity mInstance;

    /**
     * Returns the instance stored by initData; null until one has started.
     */
    public static synchronized NewPublishTrendsActivity getInstance() {
        return mInstance;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_new_publish_trends;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mInstance = this;
        iv_back = findViewById(R.id.iv_back);
        tv_release = findViewById(R.id.tv_release);
        trendsDynamicFragment = (NewTrendsDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);
        if (trendsDynamicFragment == null) {
            trendsDynamicFragment = NewTrendsDynamicFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, trendsDynamicFragment).show(trendsDynamicFragment).commit();
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(v);
            }
        };
        iv_back.setOnClickListener(listener);
        tv_release.setOnClickListener(listener);
    }

    public void OnClick(View view) {
        if (!isupload) {
            ToastUtils.showLong(this, "视频上传中不可做此操作");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:// 返回
                leave();
                break;
            case R.id.tv_release:
                long timeMillis = System.currentTimeMillis();
                // Release is ignored within 3 seconds of the last accepted one.
                if (timeMillis - backTime > 3 * 1000) {
                    backTime = timeMillis;
                    trendsDynamicFragment.Release();
                }
                break;
        }
    }

    /**
     * IsUpData() true means unsaved edits, so leaving asks for confirmation; otherwise the screen
     * closes at once.
     */
    private void leave() {
        if (!trendsDynamicFragment.IsUpData()) {
            finish();
            return;
        }
        CharSequence text = "是否离开当前页面，放弃此次编辑？";
        SpannableString spannableString = new SpannableString(text);
        CouponPackageDialog dialog = new CouponPackageDialog(NewPublishTrendsActivity.this, spannableString, "确定", 1, new CouponPackageDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (!isupload) {
            ToastUtils.showLong(this, "视频上传中不可做此操作");
            return;
        }
        leave();
    }

    /**
     * 设置视频上传状态
     *
     * @param isupload false 表示视频上传中，此时不可返回或发布
     */
    public void isUpload(boolean isupload) {
        this.isupload = isupload;
    }

    public TextView getTv_release() {
        return tv_release;
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
