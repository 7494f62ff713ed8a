/*
 * Tells the user the video-call rate and the minimum balance needed, with a close button and a
 * recharge button that opens RechargeDetailActivity. The constructor stores the price and minimum
 * minutes and sets up a full-screen status bar; onCreate inflates the layout and initView fills
 * both texts and wires the buttons.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.gyf.barlibrary.ImmersionBar;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class VideoCallSendDialog extends Dialog {

    private Context context;

    public VideoCallSendDialog(Context context, int videoCallPrice, int accountCallMin) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.videoCallPrice = videoCallPrice;
        this.accountCallMin = accountCallMin;
        // The cast requires context to be an Activity.
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true).init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_video_call_send);
        initView();

    }

    private TextView tv_close;
    private TextView tv_recharge;
    private ImageView iv1;
    private TextView tv_message;
    private TextView tv_message1;
    private int videoCallPrice;
    private int accountCallMin;


    private void initView() {
        tv_close = findViewById(R.id.tv_close);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_message = findViewById(R.id.tv_message);
        tv_message1 = findViewById(R.id.tv_message1);
        iv1 = findViewById(R.id.iv1);

        // Rate line, e.g. price 5 gives "5阳光/分钟".
        tv_message.setText(videoCallPrice + "阳光/分钟");
        // Required balance is price times minutes, with zero minutes counted as one: price 5 and 3
        // minutes gives 15, price 5 and 0 minutes gives 5.
        tv_message1.setText("为保障通话质量，账户余额需可通话" + accountCallMin + "分钟\n账户余额不可少于" + videoCallPrice * (accountCallMin == 0 ? 1 : accountCallMin) + "阳光");

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCallSendDialog.this.dismiss();

            }
        });

        // Rounds only the top corners of the header image, by 12 dp converted to pixels.
        ShanImageLoader.cornerWith(context, R.drawable.dialog_layout_top_bg, iv1, ShanCommonUtil.dip2px(12), RoundedCornersTransformation.CornerType.TOP);
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the recharge screen from the dialog's context, then closes the dialog.
                Intent intent = new Intent(context, RechargeDetailActivity.class);
                context.startActivity(intent);
                VideoCallSendDialog.this.dismiss();
            }
        });
    }
}
