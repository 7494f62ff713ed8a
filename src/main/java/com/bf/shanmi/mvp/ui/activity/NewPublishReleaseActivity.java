/*
 * Hosts the publishing screen, which holds a single advert-release fragment in the frame layout
 * and routes the back and release controls to it. While isUpload(false) is in force, both controls
 * and the system back button only show a toast, and isUpload(true) lifts the block. Leaving asks
 * for confirmation through a dialog whenever the fragment reports IsUpData as true. Release calls
 * the fragment's Release at most once in any three-second window. A static mInstance, set in
 * initData and cleared in onDestroy, lets other code reach the running screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.NewPublishReleasePresenter;
import com.bf.shanmi.mvp.ui.dialog.CouponPackageDialog;
import com.bf.shanmi.mvp.ui.fragment.NewReleaseAdvertisFragment;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class NewPublishReleaseActivity extends BaseActivity<NewPublishReleasePresenter> implements IView {

    FrameLayout framelayout;
    ImageView iv_back;
    TextView tv_release;
    private FragmentTransaction trx;
    private int index;
    private int currentTabIndex;
    private Fragment[] fragments;
    public static final String action = "upload.action";

    //0 动态
    public static int DYNMIC = 0;
    //1.1 任务 1.2 赏金
    public static int TASK_REWARD = 1;
    //2.1 关注回关 2.2粉丝红包
    public static int FANS_REWARD = 2;
    //3 代金券投放
    public static int ADVERTIS_REWARD = 3;
    //4 图片动态
    public static int IMAGE_DYNMIC = 4;
    //5 赏金任务之图片任务
    public static int IMAGE_TASK_REWARD = 5;
    //6 关注任务之图片任务
    public static int IMAGE_FANS_REWARD = 6;
    //7 代金券投放之图片投放
    public static final int IMAGE_ADVERTIS_REWARD = 7;


    /**
     * True means no video upload is running; false blocks back and release until isUpload(true) is
     * called.
     */
    private boolean isupload = true;
    private NewReleaseAdvertisFragment advertisFragment;


    /**
     * Returns null before any initData has run and after the running screen is destroyed, so
     * callers must check it.
     */
    public static synchronized NewPublishReleaseActivity getInstance() {
        return mInstance;
    }

    public static NewPublishReleaseActivity mInstance;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_new_publish_release;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mInstance = this;
        iv_back = findViewById(R.id.iv_back);
        tv_release = findViewById(R.id.tv_release);
        iv_back.setOnClickListener(this::OnClick);
        tv_release.setOnClickListener(this::OnClick);
        // After a restore the fragment manager has already recreated the fragment in the
        // container, so looking it up first avoids stacking a second copy.
        advertisFragment = (NewReleaseAdvertisFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // Only one fragment exists, so index stays 0 and change() only records the current index.
        // A restored fragment is reused; otherwise it is added here directly, and change() then
        // sees currentTabIndex equal to index (both 0) and adds nothing.
        if (advertisFragment == null) {
            advertisFragment = new NewReleaseAdvertisFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, advertisFragment).show(advertisFragment).commit();
        }
        fragments = new Fragment[]{
                advertisFragment
        };
        index = 0;
        change();

    }

    @SingleClick
    public void OnClick(View view) {
        // The upload guard is checked before the id switch, so during an upload even the back icon
        // gives only the toast.
        if (!isupload) {
            ToastUtils.showLong(this, "视频上传中不可做此操作");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:// 返回
                if (index == 0) {
                    // Back leaves at once when IsUpData is false, otherwise the user must confirm;
                    // cancelling only closes the dialog.
                    if (!advertisFragment.IsUpData()) {
                        finish();
                    } else {
                        CharSequence text = "是否离开当前页面，放弃此次编辑？";
                        SpannableString spannableString = new SpannableString(text);
                        CouponPackageDialog dialog = new CouponPackageDialog(NewPublishReleaseActivity.this, spannableString, "确定", 1, new CouponPackageDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                    finish();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    }

                }
                break;
            case R.id.tv_release:
                long timeMillis = System.currentTimeMillis();
                // backTime is static and shared by all instances: with a first press at t, presses
                // up to t+3000 ms are ignored, and one at t+3001 ms releases again and restarts
                // the window.
                if (timeMillis - backTime > 3 * 1000) {
                    backTime = timeMillis;
                    if (index == 0) {
                        advertisFragment.Release();
                    }

                }
                break;

        }

    }

    /**
     * Starts at zero, so the first release press in the process always passes the check; it is not
     * reset when a new screen opens.
     */
    private static long backTime;

    /**
     * Switches by removing the old fragment rather than hiding it, so its views and state are
     * discarded; it acts only when index has changed since the last call.
     */
    private void change() {
        if (currentTabIndex != index) {
            trx = getSupportFragmentManager().beginTransaction();
            trx.remove(fragments[currentTabIndex]); // 移除当前的fragment，add下一个到Activity中
            trx.add(R.id.framelayout, fragments[index]);
            trx.show(fragments[index]).commit();
        }
        currentTabIndex = index;
    }


    @Override
    public void onBackPressed() {
        if (!isupload) {
            ToastUtils.showLong(this, "视频上传中不可做此操作");
            return;
        }
        // Mirrors the back icon: the same confirmation dialog appears only when IsUpData is true.
        if (advertisFragment.IsUpData()) {
            CharSequence text = "是否离开当前页面，放弃此次编辑？";
            SpannableString spannableString = new SpannableString(text);
            CouponPackageDialog dialog = new CouponPackageDialog(NewPublishReleaseActivity.this, spannableString, "确定", 1, new CouponPackageDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        finish();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            finish();
        }

    }

    @Override
    public NewPublishReleasePresenter obtainPresenter() {
        return new NewPublishReleasePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }


    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {

    }

    /**
     * Incoming messages are only checked for null; none of them changes the screen.
     */
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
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
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance, created before this one is destroyed, from
        // losing its reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
}
