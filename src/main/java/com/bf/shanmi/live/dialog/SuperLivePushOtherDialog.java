/*
 * Bottom action panel for a live push screen that forwards each icon tap to an
 * OnViewClickListener. It also keeps a mute-all toggle in step with the gag state of a shared
 * LiveStartEntity. Every button first passes a CheckUtils.isFastClick() gate, and most then close
 * the panel and notify the listener. The mute button reads the gag state instead: from "0" it
 * opens a SuperLivePushMudeAllDialog and applies the change only on confirm, and from "1" it
 * applies the change at once. Without a listener the buttons still close the panel and mute still
 * flips the state, but nothing is reported.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.view.widget_new.DialogView;

public class SuperLivePushOtherDialog {

    private Context mContext;
    private DialogView dialogView;
    private OnViewClickListener onViewClickListener;
    /**
     * Held by reference, so the setGagState calls below change the caller's entity as well; its
     * gag state is expected to be "0" or "1".
     */
    private LiveStartEntity liveStartEntity;
    /**
     * Created lazily on the first mute tap made from state "0" and reused afterwards, so its
     * confirm callback is built only once.
     */
    private SuperLivePushMudeAllDialog superLivePushMudeAllDialog;

    private ImageView ivReverse;
    private ImageView ivBeautify;
    private ImageView ivSetting;
    private ImageView ivShare;
    private ImageView ivMute;
    private TextView tvMute;
    private ImageView ivGroup;
    private ImageView ivClose;

    public SuperLivePushOtherDialog(Context context, LiveStartEntity liveStartEntity) {
        this.mContext = context;
        this.liveStartEntity = liveStartEntity;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_other, Gravity.BOTTOM, R.style.dialogWindowAnim) {  //设置自定义Diago
            @Override
            public void convert(View view) {
                ivReverse = view.findViewById(R.id.ivReverse);
                ivBeautify = view.findViewById(R.id.ivBeautify);
                ivSetting = view.findViewById(R.id.ivSetting);
                ivShare = view.findViewById(R.id.ivShare);
                ivMute = view.findViewById(R.id.ivMute);
                tvMute = view.findViewById(R.id.tvMute);
                ivGroup = view.findViewById(R.id.ivGroup);
                ivClose = view.findViewById(R.id.ivClose);

                ivReverse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click proceeds only when CheckUtils.isFastClick() returns true;
                        // otherwise the tap is dropped without closing the panel. The same gate
                        // guards every button here.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // dismiss() here is the DialogView's own method, reached through the
                        // enclosing anonymous subclass. The panel closes before the listener runs.
                        dismiss();
                        if (onViewClickListener != null) {
                            onViewClickListener.onReverse();
                        }
                    }
                });
                ivBeautify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        dismiss();
                        if (onViewClickListener != null) {
                            onViewClickListener.onBeautify();
                        }
                    }
                });
                ivSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        dismiss();
                        if (onViewClickListener != null) {
                            onViewClickListener.onSetting();
                        }
                    }
                });
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        dismiss();
                        if (onViewClickListener != null) {
                            onViewClickListener.onShare();
                        }
                    }
                });

                // Sets the label and icon from the gag state when the layout is bound. For any
                // value other than "0" or "1", both keep whatever the layout defines.
                if (TextUtils.equals("0", liveStartEntity.getGagState())) {
                    //非禁言
                    tvMute.setText("全部禁言");
                    ivMute.setImageResource(R.drawable.live_icon_other_mute);
                } else if (TextUtils.equals("1", liveStartEntity.getGagState())) {
                    tvMute.setText("全部解禁");
                    ivMute.setImageResource(R.drawable.live_icon_other_mute_close);
                }

                ivMute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }

                        // The state is read again at click time rather than taken from the label,
                        // so it reflects changes made by earlier taps on this panel.
                        if (TextUtils.equals("0", liveStartEntity.getGagState())) {
                            //非禁言
                            if (superLivePushMudeAllDialog == null) {
                                // This panel does not close the confirm dialog; that dialog closes
                                // itself on either button, and cancel leaves the gag state
                                // untouched.
                                superLivePushMudeAllDialog = new SuperLivePushMudeAllDialog(mContext, new SuperLivePushMudeAllDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (onViewClickListener != null) {
                                            // onMute receives the label as it reads before the
                                            // flip. Muting from "0" passes "全部禁言", and the state
                                            // then becomes "1".
                                            onViewClickListener.onMute(tvMute.getText().toString());
                                        }
                                        liveStartEntity.setGagState("1");
                                        tvMute.setText("全部解禁");
                                        ivMute.setImageResource(R.drawable.live_icon_other_mute_close);
                                        // This panel closes only after the confirm step; showing
                                        // the confirm dialog alone leaves the panel open
                                        // underneath.
                                        dismiss();
                                    }
                                });
                            }
                            superLivePushMudeAllDialog.show();
                        } else if (TextUtils.equals("1", liveStartEntity.getGagState())) {
                            // Lifting from "1" needs no confirmation. The listener gets "全部解禁",
                            // then the state, label and icon flip back to "0" and the panel
                            // closes.
                            if (onViewClickListener != null) {
                                onViewClickListener.onMute(tvMute.getText().toString());
                            }
                            liveStartEntity.setGagState("0");
                            tvMute.setText("全部禁言");
                            ivMute.setImageResource(R.drawable.live_icon_other_mute);
                            dismiss();
                        }
                    }
                });
                ivGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        dismiss();
                        if (onViewClickListener != null) {
                            onViewClickListener.onGroup();
                        }
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        dismiss();
                        if (onViewClickListener != null) {
                            onViewClickListener.onClose();
                        }
                    }
                });

            }
        };
        dialogView.setWProportion(1, 1);
    }

    public void show() {
        // Made cancelable after showing, so the panel can close without any button; on that path
        // no listener method runs.
        dialogView.show();
        dialogView.setCancelable(true);
    }

    public void dismiss() {
        // Guarded by isShowing, so repeated calls do nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Most callbacks fire after the panel has been asked to close. onMute is the exception: it
     * fires before the gag state changes and before the panel closes.
     */
    public interface OnViewClickListener {
        void onReverse();

        void onBeautify();

        void onSetting();

        void onShare();

        void onMute(String tag);

        void onGroup();

        void onClose();
    }

}
