/*
 * Shows a guide screen and, when tv_auto_start is tapped, passes this activity to
 * NotificationPermissionUtil.openNotification.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.NotificationPermissionUtil;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

/**
 * vivo权限弹窗引导界面
 */
public class VivoPermissionGuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 1);
        setContentView(R.layout.activity_vivo_permission_guide);
        // Bound after setContentView because binding needs the inflated views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_auto_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_auto_start:
                NotificationPermissionUtil.openNotification(this);
                break;

            // Only tv_auto_start is registered, so other ids do nothing.
            default:
                break;
        }
    }
}
