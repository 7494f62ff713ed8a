package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Non-cancellable upload progress dialog. context must be an Activity because of the cast.
 */
public class UploadVcrDialog extends Dialog {

    private ZzHorizontalProgressBar progressBar;
    private Context context;

    public UploadVcrDialog(Context context) {
        super(context, R.style.EasyInputDialog);
        this.context=context;
        ImmersionBar.with((Activity) context,this)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it, so the caller must dismiss it.
        setCancelable(false);
        this.setContentView(R.layout.dialog_upload_vcr_loading);
        initView();

    }

    private void initView() {
        progressBar = findViewById(R.id.progress_bar);

    }

    /**
     * progressBar is bound in onCreate, which runs on the first show(). Calling this before show()
     * throws NullPointerException. The value sets the secondary progress.
     */
    public void setProgress(int i) {
        progressBar.setSecondProgress(i);
    }
}
