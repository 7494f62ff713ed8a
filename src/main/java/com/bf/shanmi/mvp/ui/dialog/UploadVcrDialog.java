/*
 * Shows a blocking upload progress dialog. onCreate makes it non-cancelable and finds the progress
 * bar, setProgress feeds it, and the status-bar helper lives only while the dialog is displayed.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class UploadVcrDialog extends Dialog {

    private ZzHorizontalProgressBar progressBar;
    private Context context;
    private ImmersionBar immersionBar;

    public UploadVcrDialog(Context context) {
        super(context, R.style.EasyInputDialog);
        this.context=context;
    }

    /**
     * The dialog is shown again for every upload, so the bar released in dismiss() is set up
     * again here.
     */
    @Override
    public void show() {
        if (immersionBar == null) {
            // The cast requires context to be an Activity; the navigation bar is kept out of the
            // immersive setup.
            immersionBar = ImmersionBar.with((Activity) context,this);
            immersionBar
                    .navigationBarEnable(false)
                    .init();
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor an outside touch closes it, so only dismiss() removes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.setContentView(R.layout.dialog_upload_vcr_loading);
        initView();

    }

    private void initView() {
        progressBar = findViewById(R.id.progress_bar);

    }

    /**
     * progressBar is assigned in onCreate, so call this only after the dialog has been shown; the
     * value goes to the bar's second progress.
     */
    public void setProgress(int i) {
        progressBar.setSecondProgress(i);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (immersionBar != null) {
            immersionBar.destroy();
            // Clearing the field lets the next show() build a fresh helper.
            immersionBar = null;
        }
    }
}
