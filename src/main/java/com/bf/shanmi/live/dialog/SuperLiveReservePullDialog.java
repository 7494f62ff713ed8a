/*
 * Tells a viewer that a live stream they reserved has started and offers to join it. The
 * constructor builds the dialog, and convert fills the title from liveName and the body from
 * liveDesc. Cancel only closes it. Start opens SuperLiveJoinDetailActivity with subscribeId as the
 * "subscribeId" extra and then closes it. show turns off closing by a touch outside the dialog.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.live.view.SuperLiveJoinDetailActivity;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * @description 超级直播-参与方-预约弹框提示
 */
public class SuperLiveReservePullDialog {
    private Context mContext;
    private DialogView dialogView;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvStart;

    public SuperLiveReservePullDialog(Context context, String subscribeId, String liveName,String liveDesc,String time) {
        this.mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_reserve_pull, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {

                tvTitle = view.findViewById(R.id.tvTitle);
                tvContent = view.findViewById(R.id.tvContent);
                tvCancel = view.findViewById(R.id.tvCancel);
                tvStart = view.findViewById(R.id.tvStart);

                // A null liveName appears as the word null, because string concatenation turns a
                // null reference into that text.
                tvTitle.setText("您预约的直播“"+liveName+"”已经开始！是否现在进入直播间？");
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
                        // subscribeId is the value captured by the constructor, so a given dialog
                        // always opens the same reservation.
                        Intent intent = new Intent(SuperLiveReservePullDialog.this.mContext, SuperLiveJoinDetailActivity.class);
                        intent.putExtra("subscribeId", subscribeId);
                        SuperLiveReservePullDialog.this.mContext.startActivity(intent);
                        dialogView.dismiss();
                    }
                });

            }
        };
    }


    public void show(){
        if (dialogView != null){
            dialogView.show();
            // A touch outside no longer closes the dialog, which leaves Cancel and Start as its
            // own ways to close.
            dialogView.setCanceledOnTouchOutside(false);
        }
    }

    public void dismiss(){
        if (dialogView != null && dialogView.isShowing()){
            dialogView.dismiss();
        }
    }


}
