/*
 * Shows a success countdown over a blurred snapshot of the host activity, then opens
 * NewWalletActivity and closes both the dialog and that activity. onCreate inflates the layout,
 * captures the activity's decor view, shrinks and blurs it into the background image, and starts a
 * Handler runnable that ticks once per second. The dialog is made non-cancelable, so the countdown
 * is what normally closes it; detaching from the window removes the pending tick.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.activity.NewWalletActivity;

import me.jessyan.art.utils.FastBlur;

public class WithdrawDepositDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout all_rl;

    private OnCloseListener listener;

    private TextView tv_withdraw_deposit;

    private boolean isNull = false;

    /**
     * Seconds left; decremented before each display, so the label reads 3s, 2s, 1s, and the fourth
     * tick, about three seconds in, reaches 0 and navigates.
     */
    private int recLen = 4;

    private Context context;

    /**
     * The activity whose screen is blurred behind the dialog and which is finished when the
     * countdown ends.
     */
    private Activity activity;

    public WithdrawDepositDialog(@NonNull Context context, Activity activity, boolean isNull, OnCloseListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
        this.context = context;
        this.isNull = isNull;
        this.activity = activity;
    }

    private ImageView iv_bg_userule;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_deposit);
        initView();

        View currentView = activity.getWindow().getDecorView();

        currentView.setDrawingCacheEnabled(true);
        currentView.buildDrawingCache(true);

        Bitmap drawingCache = currentView.getDrawingCache();
        // Scaling to a tenth before blurring keeps the blur cheap, e.g. a 1080×1920 snapshot
        // becomes 108×192 before the radius-8 blur.
        Bitmap blur = Bitmap.createScaledBitmap(drawingCache, drawingCache.getWidth() / 10, drawingCache.getHeight() / 10, false);
        Bitmap rsBlur = FastBlur.doBlur(blur, 8, true);
        iv_bg_userule.setImageBitmap(rsBlur);
        // post runs the first tick right away, so the label updates without waiting a second.
        handler.post(runnable);
        setCancelable(false);
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
        iv_bg_userule = findViewById(R.id.iv_bg_userule);
        tv_withdraw_deposit = findViewById(R.id.tv_withdraw_deposit);
        all_rl.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_rl://空白处
                if (isNull)
                break;

        }
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //  handler自带方法实现定时器
            recLen--;
            tv_withdraw_deposit.setText("提现申请成功 (" + recLen + "s)");
            // The next tick is queued before the zero check, so removeCallbacks below is what
            // cancels it on the last tick.
            handler.postDelayed(this, 1000);
            if (recLen==0){
                handler.removeCallbacks(this);
                Intent intent = new Intent(getContext(), NewWalletActivity.class);
                getContext().startActivity(intent);
                dismiss();
                activity.finish();
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown if the dialog leaves the window early, so no tick runs against a
        // detached dialog.
        handler.removeCallbacks(runnable);
    }

    public interface OnCloseListener {

        void onClick(Dialog dialog, boolean confirm);
    }
}
