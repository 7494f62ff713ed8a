/*
 * Shows the permission guide layout; tapping tv_auto_start passes this activity to
 * NotificationPermissionUtil.openNotification, and the screen stays open afterwards because
 * nothing here calls finish.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.NotificationPermissionUtil;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

/**
 * oppo权限弹窗引导界面
 */
public class OppoPermissionGuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 1);
        setContentView(R.layout.activity_oppo_permission_guide);
        findViewById(R.id.tv_auto_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer-class reference is needed because a plain this here is the anonymous
                // listener, not a Context.
                NotificationPermissionUtil.openNotification(OppoPermissionGuideActivity.this);
            }
        });
    }
}
