/*
 * Shows a short message that a cache clear has finished, with the cleared amount appended after a
 * fixed prefix. The amount string comes from the caller and is shown in onCreate. Tapping the
 * close label or the close layout dismisses the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

public class ClearDialog extends Dialog implements View.OnClickListener {
    private TextView content_tv, close_tv;
    private RelativeLayout close_rl;
    private ImageView img_bg;
    private String data;
    private Context mContext;
    private Activity activity;

    /**
     * Takes the Context for the dialog theme plus a separate Activity whose window is read in
     * onCreate, so activity must be non-null by the time the dialog is shown.
     */
    public ClearDialog(@NonNull Context mContext, Activity activity, String data) {
        super(mContext, R.style.LOGINT_Transparent);
        this.mContext = mContext;
        this.data = data;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear);
        initView();
        // Runs after initView, which is what assigns content_tv. The amount is concatenated as
        // given, with no formatting.
        content_tv.setText("已清除缓存" + data);

        // Turns on and builds the drawing cache of the host activity's whole window. The cache is
        // left enabled when onCreate returns.
        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);

        dView.buildDrawingCache(true);
    }

    private void initView() {
        content_tv = findViewById(R.id.content_tv);
        img_bg = findViewById(R.id.img_bg);
        close_tv = findViewById(R.id.close_tv);
        close_rl = findViewById(R.id.close_rl);

        close_tv.setOnClickListener(this);
        close_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close layout and the close label share the same branch, so either one dismisses.
            case R.id.close_rl:
            case R.id.close_tv:
                dismiss();
                break;
        }
    }
}
