/*
 * Presents a bottom sheet of five share targets for a live stream and turns a tap into either an
 * external share or a callback to the caller. The caller stores the stream details with
 * setShareInfo before any tap, because shareUrl reads those fields at tap time to build the link,
 * title, thumbnail and description. An external target first checks that its client app is
 * installed, then hands a UMWeb item to ShareAction, with shareListener reporting the outcome as a
 * toast. The in-app friend entry skips the share SDK and goes to OnShareClickListener instead.
 */
package com.bf.shanmi.live.dialog;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.ToastUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.view.widget_new.DialogView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a DialogView rather than extending it. All views are looked up and wired inside the
 * DialogView convert callback, so ivClose, recyclerView and adapter stay null until that callback
 * has run.
 */
public class SuperLiveShareDialog {
    private DialogView dialogView;
    private Activity mActivity;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    /**
     * Grid labels. Each string is also the key that the switch statements in the adapter match on,
     * so renaming a label means changing every matching case as well.
     */
    private List<String> mList = new ArrayList<>();
    private BaseRecyclerAdapter<String> adapter;
    private OnShareClickListener onShareClickListener;

    /**
     * Share details default to empty strings so that shareUrl can test them with TextUtils.isEmpty
     * and use its fallbacks even if setShareInfo was never called.
     */
    private String liveId = "";
    private String liveCover = "";
    private String liveTitle = "";
    private String userName = "";
    private String userId = "";

    private String NEW_APP_SHARE_URL = "http://share.example/#";
    private String NEW_APP_SHARE_URL_TEST = "http://share-test.example/#";

    /**
     * Base of every shared link. shareUrl appends the live player path to it, so changing the
     * value returned here changes every shared link.
     */
    private String getShareUrl() {
        return NEW_APP_SHARE_URL;
    }

    public SuperLiveShareDialog(Activity mActivity) {
        this.mActivity = mActivity;
        dialogView = new DialogView(this.mActivity, R.layout.live_dialog_super_share, Gravity.BOTTOM, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                ivClose = view.findViewById(R.id.ivClose);
                recyclerView = view.findViewById(R.id.recyclerView);

                // The order of these adds sets the grid order from left to right: the in-app
                // friend entry first, then the two entries mapped to WEIXIN targets, then the two
                // mapped to QQ targets.
                mList.add("站内好友");
                mList.add("微信");
                mList.add("朋友圈");
                mList.add("QQ");
                mList.add("QQ空间");

                adapter = new BaseRecyclerAdapter<String>(SuperLiveShareDialog.this.mActivity, recyclerView, R.layout.live_item_dialog_super_share, mList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                        ImageView imageView = holder.getView(R.id.imageView);
                        TextView tvName = holder.getView(R.id.tvName);
                        // Labels are matched by exact string. A label not listed here gets no icon
                        // or caption set by this method.
                        switch (item) {
                            case "微信":
                                imageView.setImageResource(R.drawable.live_icon_view_wx);
                                tvName.setText(item);
                                break;
                            case "朋友圈":
                                imageView.setImageResource(R.drawable.live_icon_view_wx_f);
                                tvName.setText(item);
                                break;
                            case "QQ":
                                imageView.setImageResource(R.drawable.live_icon_view_qq);
                                tvName.setText(item);
                                break;
                            case "QQ空间":
                                imageView.setImageResource(R.drawable.live_icon_view_qq_f);
                                tvName.setText(item);
                                break;
                            case "站内好友":
                                imageView.setImageResource(R.drawable.ico_private_letter);
                                tvName.setText(item);
                                break;
                        }

                        // The icon and the caption run identical switches, so any new target or
                        // changed check must be made in both listeners.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (item) {
                                    case "微信":
                                        // The install check comes before sharing. If it fails,
                                        // only a toast is shown and the dialog stays open so that
                                        // another target can be chosen.
                                        if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.WEIXIN);
                                        }
                                        break;
                                    case "朋友圈":
                                        if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        }
                                        break;
                                    case "QQ":
                                        if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.QQ);
                                        }
                                        break;
                                    case "QQ空间":
                                        if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.QZONE);

                                        }
                                        break;
                                    // This entry does no external share. It forwards its label to
                                    // the listener, if one is set, and closes the dialog, so the
                                    // actual sending is left to the caller.
                                    case "站内好友":
                                        if (onShareClickListener != null) {
                                            onShareClickListener.onShare(item);
                                        }
                                        dismiss();
                                        break;
                                }
                            }
                        });
                        // Same dispatch as the icon listener above, so tapping a caption behaves
                        // exactly like tapping its icon.
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (item) {
                                    case "微信":
                                        if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.WEIXIN);
                                        }
                                        break;
                                    case "朋友圈":
                                        if (!KasumiUtils.isWeixinAvilible(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        }
                                        break;
                                    case "QQ":
                                        if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.QQ);
                                        }
                                        break;
                                    case "QQ空间":
                                        if (!KasumiUtils.isQQClientAvailable(mActivity)) {
                                            ToastUtil.showToast(mActivity, "未检测到相应软件，分享失败");
                                        } else {
                                            shareUrl(SHARE_MEDIA.QZONE);

                                        }
                                        break;
                                    case "站内好友":
                                        if (onShareClickListener != null) {
                                            onShareClickListener.onShare(item);
                                        }
                                        dismiss();
                                        break;
                                }
                            }
                        });
                    }
                };
                // Five columns match the five labels, so all targets sit in a single row.
                recyclerView.setLayoutManager(new GridLayoutManager(SuperLiveShareDialog.this.mActivity, 5));
                recyclerView.setAdapter(adapter);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(1, 1);
    }

    /**
     * Stores the stream details that shareUrl reads when a target is tapped, so call it before the
     * user can tap. A null or empty userName, liveCover or liveTitle falls back to a default in
     * shareUrl. liveId is appended to the link as it is.
     */
    public void setShareInfo(String liveId, String liveCover, String liveTitle, String userName, String userId) {
        this.liveId = liveId;
        this.liveCover = liveCover;
        this.liveTitle = liveTitle;
        this.userName = userName;
        this.userId = userId;
    }

    /**
     * Reports the share SDK's result for the external targets as short toasts. onError also logs
     * the throwable's message through String.valueOf, so a null message is logged as the text
     * "null" and does not throw.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            },1000);


        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(mActivity, "分享成功");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(mActivity, "分享出错");
            Log.e("分享", String.valueOf(t.getMessage()));
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(mActivity, "分享取消");
        }
    };

    /**
     * Builds the shared web page from the stored fields and launches the share. For example,
     * liveId "42" gives the link getShareUrl() + "/liveplayer?uid=42". An empty userName gives an
     * empty title, an empty liveCover uses the bundled share icon, and an empty liveTitle uses a
     * fixed slogan as the description.
     */
    private void shareUrl(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(getShareUrl() + "/liveplayer?uid=" + liveId);
        if (TextUtils.isEmpty(userName)) {
            web.setTitle("");
        } else {
            web.setTitle("我正在闪米看" + "@" + userName + "的直播,一起来看吧");

        }
        if (!TextUtils.isEmpty(liveCover)) {
            web.setThumb(new UMImage(mActivity, liveCover));
        } else {
            web.setThumb(new UMImage(mActivity, R.mipmap.icon_fenxiang));
        }

        if (TextUtils.isEmpty(liveTitle)) {
            web.setDescription("一种开始 一种继续");
        } else {
            web.setDescription(liveTitle);
        }

        // The listener is attached here, so the success, error and cancel toasts for this share
        // come from shareListener.
        new ShareAction(mActivity).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();

        // The dialog closes right after the share is started, not when its result arrives, so
        // shareListener's toasts appear after the sheet is already gone.
        dismiss();

    }

    /**
     * Marks the dialog cancelable each time it is shown.
     */
    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
    }

    /**
     * The isShowing guard makes dismiss harmless to call when the dialog is already closed.
     */
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Receives the label of the tapped entry. In this class only the in-app friend entry calls it.
     */
    public interface OnShareClickListener {
        void onShare(String type);
    }
}
