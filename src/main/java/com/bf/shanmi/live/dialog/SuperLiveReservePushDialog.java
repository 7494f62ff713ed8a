/*
 * Tells the host that a stream they reserved is about to start and offers to open it. The
 * constructor builds the dialog. convert writes a rich-text title containing liveName and the
 * start time, and sets liveDesc as the body. Cancel only closes it. Start opens
 * SuperLiveMineDetailActivity with subscribeId as the "subscribeId" extra and then closes it. show
 * turns off closing by a touch outside.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.live.view.SuperLiveMineDetailActivity;
import com.bf.shanmi.view.widget_new.DialogView;
import com.bf.shanmi.view.widget_new.RichTextView;

/**
 * @description 超级直播-发起方-预约弹框提示
 */
public class SuperLiveReservePushDialog {
    private Context mContext;
    private DialogView dialogView;

    private RichTextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvStart;

    public SuperLiveReservePushDialog(Context context, String subscribeId, String liveName, String liveDesc,String time) {
        this.mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_reserve_push, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {

                tvTitle = view.findViewById(R.id.tvTitle);
                tvContent = view.findViewById(R.id.tvContent);
                tvCancel = view.findViewById(R.id.tvCancel);
                tvStart = view.findViewById(R.id.tvStart);

                // Only time sits inside the font tag with colour #2ED0AD. liveName and the
                // question stay outside the tag, so only the start time is marked with that
                // colour.
                tvTitle.setRichText("您直播的“"+liveName+"”即将开始！直播开始时间为" +"<font color='#2ED0AD'>"+time+"</font>"+"是否现在进入直播间？");
                tvContent.setText(liveDesc);

                //关闭弹框
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView.dismiss();
                    }
                });

                //点击进入 直播详情
                tvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the viewer's dialog, this opens SuperLiveMineDetailActivity and
                        // passes it the constructor's subscribeId.
                        Intent intent = new Intent(SuperLiveReservePushDialog.this.mContext, SuperLiveMineDetailActivity.class);
                        intent.putExtra("subscribeId", subscribeId);
                        SuperLiveReservePushDialog.this.mContext.startActivity(intent);
                        dialogView.dismiss();
                    }
                });

            }
        };
    }


    public void show(){
        if (dialogView != null){
            dialogView.show();
            // A touch outside no longer closes the dialog; this setting is applied again on every
            // show call.
            dialogView.setCanceledOnTouchOutside(false);
        }
    }

    public void dismiss(){
        if (dialogView != null && dialogView.isShowing()){
            dialogView.dismiss();
        }
    }


}
