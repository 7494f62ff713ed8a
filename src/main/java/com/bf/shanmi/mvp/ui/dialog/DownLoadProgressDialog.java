/*
 * Shows a progress dialog for a video download and save, ignoring the back key so it stays open
 * until closed in code. Callers push updates through setProgress once it is shown.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class DownLoadProgressDialog extends Dialog {

    private Activity mActivity;

    private TextView tvMessage;

    public DownLoadProgressDialog(Activity activity) {
        super(activity,R.style.EasyInputDialog);
        // Uses light status and navigation icons with a black navigation bar on the host activity.
        ImmersionBar.with(activity).statusBarDarkFont(false).navigationBarColor(R.color.black).navigationBarDarkIcon(false).init();
        this.mActivity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(mActivity).inflate(R.layout.dialog_download_video,null);
        setContentView(view);
        tvMessage=findViewById(R.id.tv_message);

    }

    @Override
    public void onBackPressed() {
        //拦截返回按钮
    }

    /**
     * Progress is clamped to 0–100, e.g. 130 shows as 100%; status 1 shows the percentage and any
     * other status shows the saving text. Calls made before onCreate has set tvMessage change
     * nothing.
     */
    public void setProgress(int progress, int status){
        if(progress<0){
            progress=0;
        }
        if(progress>100){
            progress=100;
        }
        if(status==1){
            if(tvMessage!=null){
                tvMessage.setText("视频下载中"+progress+"%");
            }
        }else{
            if(tvMessage!=null){
                tvMessage.setText("视频保存中");
            }
        }
    }
}
