/*
 * Confirmation dialog drawn over a blurred snapshot of the host activity, with a caller-supplied
 * title. Cancel or any key press dismisses it and finishes that activity. Confirm dismisses it and
 * reports true to OnCloseListener, leaving what follows to the caller.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import me.jessyan.art.utils.FastBlur;

public class GoRechargeDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout all_rl;
    private ImageView iv_bg_userule;

    private TextView title_tv;
    private TextView cancel_tv;
    private TextView confirm_tv;

    private String title;

    private Context context;

    private Activity activity;

    private OnCloseListener listener;

    /**
     * The context supplies the theme; the activity is both the source of the background snapshot
     * and the one finished on cancel.
     */
    public GoRechargeDialog(Context context, Activity activity, String title, OnCloseListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
        this.context = context;
        this.activity = activity;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_recharge);
        // initView must run first so iv_bg_userule is bound before the blurred bitmap is set on
        // it.
        initView();

        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        //图像处理
        Bitmap bitmap = view.getDrawingCache();
        // Both sides are divided by 10 with integer division, e.g. 1080x2340 becomes 108x234. The
        // blur then works on one hundredth of the pixels, and the image view scales the result
        // back up.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() / 10), (int)(bitmap.getHeight() / 10), false);
        bitmap = FastBlur.doBlur(bitmap, 8, true);
        iv_bg_userule.setImageBitmap(bitmap);

    }

    /**
     * Fires for any key, the back key included, so every key press both closes the dialog and
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dismiss();
        activity.finish();
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
        iv_bg_userule = findViewById(R.id.iv_bg_userule);
        all_rl.setOnClickListener(this);

        title_tv = findViewById(R.id.title_tv);
        cancel_tv = findViewById(R.id.cancel_tv);
        confirm_tv = findViewById(R.id.confirm_tv);

        // all_rl is registered again but has no case in onClick, so taps on it are consumed
        // without effect.
        all_rl.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        title_tv.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                activity.finish();
                break;
            case R.id.confirm_tv:
                // With a null listener confirm does nothing, not even dismiss; otherwise the
                // dialog is dismissed before the callback reports confirm as true.
                if (listener != null){
                    dismiss();
                    listener.onClick(this, true);
                }
                break;
        }
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


}
