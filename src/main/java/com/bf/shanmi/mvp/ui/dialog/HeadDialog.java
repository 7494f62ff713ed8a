/*
 * Shows an image at full size in a dialog. Glide loads the path given to the constructor into the
 * large ImageView in onCreate, and a tap on either the image or the surrounding layout dismisses
 * the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bf.shanmi.R;
import com.bumptech.glide.Glide;

/**
 * 大头像dialog
 */
public class HeadDialog extends Dialog implements View.OnClickListener {
    private String imgPath;
    private ImageView img_big;
    private RelativeLayout rl_all;
    private Context context;

    public HeadDialog(@NonNull Context context, String imgPath) {
        super(context, R.style.LOGINT_Transparent);
        this.imgPath = imgPath;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head);
        img_big = findViewById(R.id.img_big);
        rl_all = findViewById(R.id.rl_all);

        rl_all.setOnClickListener(this);
        img_big.setOnClickListener(this);
        // Glide is bound to the context passed in, not to the dialog, so the load follows that
        // context's lifecycle.
        Glide.with(context).load(imgPath).into(img_big);
    }

    @Override
    public void onClick(View view) {
        // The image and the background share the dismiss branch, so any tap on either closes the
        // preview.
        switch (view.getId()) {
            case R.id.rl_all:
            case R.id.img_big:
                dismiss();
                break;
            default:
                break;
        }
    }
}
