/*
 * Shows a low-balance prompt as a standalone activity with two actions: closing just finishes the
 * screen, while recharging asks ARouter to open the recharge-detail route and then finishes. Both
 * views are looked up in initView after setContentView, so the layout must contain both ids.
 */
package io.rong.callkit.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.rong.callkit.R;

import me.jessyan.armscomponent.commonsdk.constant.RouterHub;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

/**
 * 类名:DialogVideoCallActivity
 * 功能描述:余额不足
 */
public class DialogVideoCallActivity extends Activity {

    /**
     * Both are assigned only in initView and used only to attach click listeners.
     */
    private TextView tv_close,tv_recharge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_call_credit_low);
        ShanCommonUtil.setStatusBarMode(this,2);
        initView();
    }

    private void initView(){
        tv_close=findViewById(R.id.tv_close);
        tv_recharge=findViewById(R.id.tv_recharge);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值
                ARouter.getInstance().build(RouterHub.APP_RECHARGE_DETAIL).navigation();
                // Finishing after navigation removes the prompt from the back stack, so going back
                // from the recharge page does not return to it.
                finish();
            }
        });
    }
}
