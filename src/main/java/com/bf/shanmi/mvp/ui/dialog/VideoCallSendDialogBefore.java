/*
 * Shows the video-call rate before a call, with a close button and a recharge button whose action
 * is left to the caller. The constructor stores the price and sets up a full-screen status bar;
 * onCreate inflates the layout and initView fills the rate text and wires both buttons. The
 * recharge button runs the callback given to setOnClick, which is read when the tap happens.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class VideoCallSendDialogBefore extends Dialog {

    private Context context;

    public VideoCallSendDialogBefore(Context context, int videoCallPrice) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.videoCallPrice = videoCallPrice;
        // The cast requires context to be an Activity.
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true).init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_video_call_dialog_before);
        initView();

    }

    private TextView tv_close;
    private TextView tv_recharge;
    private ImageView iv1;
    private TextView tv_message;
    private int videoCallPrice;

    /**
     * Callback type for the recharge button; it is stored in the onClick field through setOnClick.
     */
    public interface onClick {
        void onClick();
    }

    onClick onClick;


    private void initView() {
        tv_close = findViewById(R.id.tv_close);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_message = findViewById(R.id.tv_message);
        iv1 = findViewById(R.id.iv1);

        // Rate text, e.g. price 5 gives "5阳光/分钟".
        tv_message.setText(videoCallPrice + "阳光/分钟");

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCallSendDialogBefore.this.dismiss();

            }
        });

        // Rounds only the top corners of the header image, by 12 dp converted to pixels.
        ShanImageLoader.cornerWith(context, R.drawable.dialog_layout_top_bg, iv1, ShanCommonUtil.dip2px(12), RoundedCornersTransformation.CornerType.TOP);
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only when a callback is set; with none, the tap leaves the dialog
                // open.
                if (onClick != null) {
                    onClick.onClick();
                    VideoCallSendDialogBefore.this.dismiss();
                }
            }
        });
    }

    public void setOnClick(VideoCallSendDialogBefore.onClick onClick) {
        this.onClick = onClick;
    }
}
