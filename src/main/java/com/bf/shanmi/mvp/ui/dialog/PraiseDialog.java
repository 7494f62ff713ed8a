/*
 * Full-screen dialog showing a message under a header image with rounded top corners, with a
 * single close action that dismisses it.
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

public class PraiseDialog extends Dialog {
    private ImageView iv_top;
    private TextView tvClose,tv_content;
    private String message;
    private Context context;

    public PraiseDialog(Context context, String message) {
        super(context, R.style.EasyInputDialog);
        this.message = message;
        this.context = context;
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException.
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_praise_layout);
        initView();
        initData();


    }

    private void initData() {

    }

    private void initView() {
        iv_top = findViewById(R.id.iv_top);
        tvClose = findViewById(R.id.tv_close);
        tv_content = findViewById(R.id.tv_message);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // dip2px(12) turns 12dp into pixels for the device density, and CornerType.TOP rounds only
        // the upper two corners of the header image.
        ShanImageLoader.cornerWith(context, R.drawable.prasme_top_bg, iv_top, ShanCommonUtil.dip2px(12), RoundedCornersTransformation.CornerType.TOP);
        tv_content.setText(message);
    }

    /**
     * Before onCreate the text view is still null, so a call then is ignored and the constructor's
     * message is shown; a null message is also ignored.
     */
    public void setMessage(String message) {
        if (message != null && tv_content != null) {
            tv_content.setText(message);
        }
    }
}
