/*
 * Screen that sends the user to two system settings pages, overlay permission and auto-start,
 * through NotificationPermissionUtil, each chosen by tapping its text view.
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

public class XMPermissionGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 1);
        setContentView(R.layout.activity_xm_permission_guide);
        // Must follow setContentView so the @OnClick ids are found in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_system_window, R.id.tv_auto_start})
    public void onClick(View v) {
        // One handler serves both buttons and routes by view id.
        switch (v.getId()) {
            case R.id.tv_system_window:
                NotificationPermissionUtil.XMRequestSettingCanDrawOverlays(this);
                break;
            case R.id.tv_auto_start:
                NotificationPermissionUtil.jumpStartInterface(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
