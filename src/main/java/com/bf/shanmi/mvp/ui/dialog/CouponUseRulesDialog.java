/*
 * Shows a coupon usage-rule notice over a blurred snapshot of the activity behind it. onCreate
 * inflates the layout and binds title and content, then captures the activity window, shrinks and
 * blurs it, and sets the result as the background image. The isNull flag given at construction
 * decides whether the dialog closes itself. When it is true, outside taps and the acknowledge
 * button dismiss. When it is false, only the listener is told, and it must close the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import me.jessyan.art.utils.FastBlur;

public class CouponUseRulesDialog extends Dialog implements View.OnClickListener {
    private TextView tv_userule_title, tv_userule_content, tv_know;
    private String title;
    private String content;
    private boolean isNull = false;
    private OnCloseListener listener;
    private RelativeLayout all_rl;
    private ImageView iv_bg_userule;
    private Context context;
    private Activity activity;

    public CouponUseRulesDialog(@NonNull Context context, Activity activity, boolean isNull, String title, String content, OnCloseListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.context = context;
        this.isNull = isNull;
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_use_rules);
        // Must run before the blur step, since it assigns iv_bg_userule, which is used at the end.
        initView();

        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);

        dView.buildDrawingCache(true);
        Bitmap dBitmap = dView.getDrawingCache();
        // Downscales by ten in each direction before blurring; for example, a 1080x1920 window
        // becomes 108x192. Integer division means a window narrower or shorter than 10 pixels
        // gives a zero size, which createScaledBitmap rejects.
        Bitmap newBmp = Bitmap.createScaledBitmap(dBitmap, dBitmap.getWidth() / 10,
                dBitmap.getHeight() / 10, false);
        // The cache can be released here because newBmp is a separate scaled bitmap. The view's
        // drawing cache is also switched off again.
        dView.destroyDrawingCache();
        dView.setDrawingCacheEnabled(false);
        // 设置图像高斯模糊
        dBitmap = FastBlur.doBlur(newBmp, 8, true);

        // dBitmap now holds the blurred result, not the original screenshot.
        iv_bg_userule.setImageBitmap(dBitmap);
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
        iv_bg_userule = findViewById(R.id.iv_bg_userule);
        tv_userule_title = findViewById(R.id.tv_userule_title);
        tv_userule_content = findViewById(R.id.tv_userule_content);
        tv_know = findViewById(R.id.tv_know);

        tv_userule_title.setText(title);
        tv_userule_content.setText(content);

        all_rl.setOnClickListener(this);
        tv_know.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_rl:
                // Outside taps close the dialog only in the isNull case.
                if (isNull) {
                    dismiss();
                }
                break;
            case R.id.tv_know:
                if (listener != null) {
                    // The listener is called before any dismiss. It receives the dialog so it can
                    // close it itself when isNull is false.
                    listener.onClick(this, isNull);
                }
                if (isNull) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * 接口
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isNull);
    }
}
