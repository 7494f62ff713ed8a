/*
 * Share sheet for a group, a user profile or a shop: each constructor copies a title, intro text
 * and image URL from its entity, using a fallback intro when the source text is empty. Clicks go
 * through one switch that either hands friend sharing to the ShareFriends callback or shares
 * shareUrl to WeChat, WeChat Moments, QQ or QZone through ThirdPartyUtils. Each external share
 * first checks the network and then whether the needed app is installed, showing a toast and
 * leaving the dialog open if either check fails. The UMShareListener closes the dialog as sharing
 * starts and shows a toast on result, error or cancel.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aliyun.common.utils.ToastUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.ShopDetailBean;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;

public class PersonalShareDialog extends Dialog implements Serializable, View.OnClickListener {

    private LinearLayout friends_ll, wechat_ll, circle_friends_ll, qq_ll, cancel_ll, interspace_ll;
    private View back_view;
    /**
     * Stays "" only if the entity's name is empty; such a title is sent as a single space when
     * sharing.
     */
    private String mTitle = "";
    private String intro = "";
    private String shareUrl;
    private String avator;
    private Activity mActivity;
    public PersonalShareDialog(Activity mActivity , GroupExplainBean entity, String shareUrl) {
        super(mActivity, R.style.push_animation_dialog_style);
        ImmersionBar.with(mActivity, this)
                .navigationBarEnable(false)
                .init();
        this.shareUrl = shareUrl;
        this.mActivity = mActivity;
        // The entity must be non-null; a tag such as "a,b" becomes "a | b", a tag without commas
        // is used as is, and an empty or null tag falls back to the default text.
        if (TextUtils.isEmpty(entity.getTag())){
            intro = "一种开始，一种继续";
        }else if ((entity.getTag()).contains(",")){
            intro = (entity.getTag()).replace(",", " | ");;
        }else {
            intro = entity.getTag();
        }
        mTitle = entity.getGroupName();
        avator = entity.getCover();
    }

    /**
     * Profile variant: the intro falls back to the same default text when empty, and the nickname
     * and avatar become the title and image.
     */
    public PersonalShareDialog(Activity mActivity, NewPersonalDataEntity entity, String shareUrl) {
        super(mActivity, R.style.push_animation_dialog_style);
        ImmersionBar.with(mActivity, this)
                .navigationBarEnable(false)
                .init();
        this.shareUrl = shareUrl;
        this.mActivity = mActivity;
        if (TextUtils.isEmpty(entity.getIntro())){
            intro = "一种开始，一种继续";
        }else {
            intro = entity.getIntro();
        }
        mTitle = entity.getNickName();
        avator = entity.getAvatar();
    }

    /**
     * Shop variant: uses its own fallback intro and takes the title and image from the merchant
     * fields.
     */
    public PersonalShareDialog(Activity mActivity, ShopDetailBean entity, String shareUrl) {
        super(mActivity, R.style.push_animation_dialog_style);
        ImmersionBar.with(mActivity, this)
                .navigationBarEnable(false)
                .init();
        this.shareUrl = shareUrl;
        this.mActivity = mActivity;
        if (TextUtils.isEmpty(entity.getMerchantNotice())){
            intro = "欢迎来到我的店铺";
        }else {
            intro = entity.getMerchantNotice();
        }
        mTitle = entity.getMerchantName();
        avator = entity.getMerchantImgUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal_share);
        initView();
        initListener();
    }

    private void initView() {
        friends_ll = findViewById(R.id.friends_ll);
        wechat_ll = findViewById(R.id.wechat_ll);
        circle_friends_ll = findViewById(R.id.circle_friends_ll);
        qq_ll = findViewById(R.id.qq_ll);
        interspace_ll = findViewById(R.id.interspace_ll);
        cancel_ll = findViewById(R.id.cancel_ll);
        back_view = findViewById(R.id.back_view);
        back_view = findViewById(R.id.back_view);
        // INVISIBLE rather than GONE keeps the hidden targets' space in the layout, so friend
        // share and cancel stay where they are when there is no URL.
        if (TextUtils.isEmpty(shareUrl)) {
            wechat_ll.setVisibility(View.INVISIBLE);
            circle_friends_ll.setVisibility(View.INVISIBLE);
            qq_ll.setVisibility(View.INVISIBLE);
            interspace_ll.setVisibility(View.INVISIBLE);
        } else {
            wechat_ll.setVisibility(View.VISIBLE);
            circle_friends_ll.setVisibility(View.VISIBLE);
            qq_ll.setVisibility(View.VISIBLE);
            interspace_ll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every clickable view uses this dialog as its listener, so all taps are routed through the id
     * switch in onClick.
     */
    private void initListener() {
        friends_ll.setOnClickListener(this);
        wechat_ll.setOnClickListener(this);
        circle_friends_ll.setOnClickListener(this);
        qq_ll.setOnClickListener(this);
        interspace_ll.setOnClickListener(this);
        cancel_ll.setOnClickListener(this);
        back_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friends_ll://好友分享
                // Friend sharing goes ahead only when CheckUtils.isFastClick() returns true; the
                // dialog closes before the callback runs.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                dismiss();
                if (mShareFriends != null) {
                    mShareFriends.shareFriends();
                }
                break;
            case R.id.wechat_ll://微信分享
                // The network check runs before the app check, so with no network the user sees
                // the network toast even if WeChat is missing.
                if (!NetWorkUtils.isNetWorkAvailable(mActivity)) {
                    Toast.makeText(mActivity, "网络跑丢了", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                    ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                    return;
                }
                // An empty title is replaced by a single space before sharing; intro is never
                // empty after any constructor.
                ThirdPartyUtils.getInstance().shareUrl(mActivity, SHARE_MEDIA.WEIXIN, TextUtils.isEmpty(mTitle) ? " " : mTitle,intro, shareUrl, avator,shareListener);
                break;
            case R.id.circle_friends_ll://朋友圈分享
                if (!NetWorkUtils.isNetWorkAvailable(mActivity)) {
                    Toast.makeText(mActivity, "网络跑丢了", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                    ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                    return;
                }
                ThirdPartyUtils.getInstance().shareUrl(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, TextUtils.isEmpty(mTitle) ? " " : mTitle,intro, shareUrl, avator,shareListener);
                break;
            case R.id.qq_ll://qq好友分享
                if (!NetWorkUtils.isNetWorkAvailable(mActivity)) {
                    Toast.makeText(mActivity, "网络跑丢了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // QQ friends and QZone both require the QQ client, so both use the same install
                // check.
                if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                    ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                    return;
                }
                ThirdPartyUtils.getInstance().shareUrl(mActivity, SHARE_MEDIA.QQ, TextUtils.isEmpty(mTitle) ? " " : mTitle,intro, shareUrl, avator,shareListener);
                break;
            case R.id.interspace_ll://空间分享
                if (!NetWorkUtils.isNetWorkAvailable(mActivity)) {
                    Toast.makeText(mActivity, "网络跑丢了", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                    ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                    return;
                }
                ThirdPartyUtils.getInstance().shareUrl(mActivity, SHARE_MEDIA.QZONE, TextUtils.isEmpty(mTitle) ? " " : mTitle,intro, shareUrl, avator,shareListener);
                break;
            case R.id.cancel_ll:
                dismiss();
                break;
            case R.id.back_view:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Optional; without it, tapping friend share only closes the dialog.
     */
    private ShareFriends mShareFriends;

    public void setShareFriends(ShareFriends shareFriends) {
        mShareFriends = shareFriends;
    }

    public interface ShareFriends {
        void shareFriends();
    }



    /**
     * Closing in onStart hides the sheet while the share runs; the later callbacks show the
     * outcome toast and call dismiss again.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

            dismiss();

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShanToastUtil.TextToast(mActivity, "分享成功");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ShanToastUtil.TextToast(mActivity, "分享出错");
            // String.valueOf turns a null exception message into the text "null" before logging.
            Log.e("分享",String.valueOf(t.getMessage()));
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            ShanToastUtil.TextToast(mActivity, "分享取消");
            dismiss();
        }
    };

}
