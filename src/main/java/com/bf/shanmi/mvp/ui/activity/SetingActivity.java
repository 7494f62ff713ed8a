/*
 * Shows the account settings screen and handles every tap on it: masked phone number, cache size,
 * the two sun values, and links to the phone-change, password, feedback and about screens.
 * initData fills the labels and asks SetingPresenter for the current sun values. The reply comes
 * back through handleMessage as what 0. Editing either value sends both kept values through
 * videoChatSunSet, and a what 1 reply then refreshes the labels. Clearing the cache and logging
 * out each ask for confirmation in an EasyCommonDialog first.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CacheUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.SunNumberBean;
import com.bf.shanmi.mvp.presenter.SetingPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.mvp.ui.dialog.SetSunNumberDialog;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.calllib.RongCallClient;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 设置（旧版）：手机号、修改密码、视频评论/私信阳光值、清除缓存、意见反馈、关于我们、退出登录
 */
public class SetingActivity extends BaseActivity<SetingPresenter> implements IView {
    /**
     * 阳光值上限，服务端未返回时使用
     */
    private static final int MAX_SUN = 10000;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.out_app_tv)
    TextView out_app_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.set_video_tv)
    TextView set_video_tv;
    @BindView(R.id.set_gif_tv)
    TextView set_gif_tv;
    @BindView(R.id.cache_tv)
    TextView cache_tv;

    /**
     * Both sun values are kept here because every save sends the pair. They stay empty until the
     * what 0 reply fills them, and a confirmed dialog overwrites only its own value.
     */
    private String videoSun = "";//视频评论阳光值
    private String chatSun = "";//私信阳光值

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_seting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        title_tv.setText("设置");
        String phone = LoginUserInfoUtil.getLoginUserInfoBean().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // An 11-character number is masked by keeping the first 3 and last 4 characters, so
            // "13812345678" becomes "138****5678". Any other non-empty length is shown as it is,
            // and an empty one leaves the layout text.
            if (phone.length() == 11) {
                phone_tv.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
            } else {
                phone_tv.setText(phone);
            }
        }
        // If CacheUtil.getTotalCacheSize throws, the error is only printed and the cache label
        // keeps its layout text.
        try {
            cache_tv.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The current values arrive as what 0.
        mPresenter.videoChatSun(Message.obtain(this, "msg"));
    }

    @OnClick({R.id.back_img, R.id.out_app_tv, R.id.one_ll, R.id.one_ll2, R.id.one_ll3, R.id.phone_ll, R.id.set_password_ll, R.id.set_video_ll, R.id.set_gif_ll})
    public void onClick(View view) {
        // The tap is dropped whenever CheckUtils.isFastClick() returns false, so no case below
        // runs for it.
        if (!CheckUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.out_app_tv://退出登录
                logoutAcount();
                break;
            case R.id.one_ll://清除缓存
                showClearCacheDialog();
                break;
            case R.id.one_ll2://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.one_ll3://关于我们
                startActivity(new Intent(this, AboutMyActivity.class));
                break;
            case R.id.phone_ll://更换手机号
                // The phone-change and password entries open the same ValidatePhoneActivity, told
                // apart only by the int extra "type" (1 or 2).
                startActivity(new Intent(this, ValidatePhoneActivity.class).putExtra("type", 1));
                break;
            case R.id.set_password_ll://修改密码
                startActivity(new Intent(this, ValidatePhoneActivity.class).putExtra("type", 2));
                break;
            case R.id.set_video_ll://视频评论阳光值
                // The dialog is capped at MAX_SUN. On confirm, the new video value is stored and
                // sent together with the current chat value, so the chat setting is resent
                // unchanged. The on-screen label changes only when the what 1 reply arrives.
                new SetSunNumberDialog(this, this, true, "设置视频评论阳光值", new SetSunNumberDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String sunNumber) {
                        if (confirm) {
                            videoSun = sunNumber;
                            mPresenter.videoChatSunSet(Message.obtain(SetingActivity.this, "msg"), videoSun, chatSun);
                        }
                        dialog.dismiss();
                    }
                }, MAX_SUN).show();
                break;
            case R.id.set_gif_ll://私信阳光值
                new SetSunNumberDialog(this, this, true, "设置私信阳光值", new SetSunNumberDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String sunNumber) {
                        if (confirm) {
                            chatSun = sunNumber;
                            mPresenter.videoChatSunSet(Message.obtain(SetingActivity.this, "msg"), videoSun, chatSun);
                        }
                        dialog.dismiss();
                    }
                }, MAX_SUN).show();
                break;
        }
    }

    /**
     * Before clearing, this shows the loading dialog. The clearing runs on a new thread so the UI
     * thread is not blocked. Cancelling the loading dialog and updating the label go through
     * runOnUiThread because views may only be touched on the main thread. The label is set to
     * "0KB" directly rather than measured again.
     */
    private void showClearCacheDialog() {
        EasyCommonDialog.getInstance(this)
                .setMessage("确认清除缓存？")
                .touchCancel(false)
                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View viewById) {
                        LoadingDialogUtil.show(SetingActivity.this);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CacheUtil.clearAllCache(SetingActivity.this);
                                SetingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialogUtil.cancel();
                                        cache_tv.setText("0KB");
                                    }
                                });
                            }
                        }).start();
                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View viewById) {
                return false;
            }
        }).create().show();
    }

    private void logoutAcount() {
        EasyCommonDialog.getInstance(this)
                .setMessage("确认要退出登录吗？")
                .touchCancel(false)
                .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View viewById) {
                        // Subscribers to "oup_app" clear the login and open the login screen.
                        EventBus.getDefault().post("", "oup_app");
                        // On logout, any ongoing RongCloud call is also hung up. getInstance() is
                        // null-checked before hangUpCall is invoked.
                        if (RongCallClient.getInstance() != null) {
                            RongCallClient.getInstance().hangUpCall();
                        }
                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View viewById) {
                return false;
            }
        }).create().show();
    }

    @Override
    public SetingPresenter obtainPresenter() {
        // The presenter gets the app component taken from this activity's context.
        return new SetingPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        // A null message fails the precondition check and throws instead of showing an empty
        // toast.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 0 and what 1 are handled, and any other what is ignored. For example, a bean
        // with video comment sun 50 and gift chat sun 20 sets videoSun "50" and chatSun "20", and
        // both labels show them. A null obj leaves everything unchanged.
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://当前阳光值
                SunNumberBean bean = (SunNumberBean) message.obj;
                if (bean != null) {
                    videoSun = String.valueOf(bean.getVideoCommentSun());
                    chatSun = String.valueOf(bean.getGiftChatSun());
                    set_video_tv.setText(videoSun);
                    set_gif_tv.setText(chatSun);
                }
                break;
            // Case 1 never reads message.obj. The labels show the values kept locally when the
            // dialog was confirmed.
            case 1://设置成功
                set_video_tv.setText(videoSun);
                set_gif_tv.setText(chatSun);
                ToastUtils.showLong(this, "修改成功");
                break;
        }
    }
}
