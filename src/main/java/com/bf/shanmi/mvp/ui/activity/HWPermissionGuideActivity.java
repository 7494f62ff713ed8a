/*
 * Guides the user to system settings for notifications, auto start and drawing over other apps.
 * After setContentView, ButterKnife.bind fills rl_DrawOverlays and wires the three entries to
 * onClick, which passes each one to a NotificationPermissionUtil call. The overlay row is shown
 * only while isCanDrawOverlays reports false. This is checked in onCreate and again in onResume.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.NotificationPermissionUtil;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class HWPermissionGuideActivity extends AppCompatActivity {


    LinearLayout rl_DrawOverlays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 1);
        setContentView(R.layout.activity_hw_permission_guide);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        boolean isOPen = NotificationPermissionUtil.isCanDrawOverlays(this);

        if (isOPen) {
            rl_DrawOverlays.setVisibility(View.GONE);
        } else {
            rl_DrawOverlays.setVisibility(View.VISIBLE);
        }

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                NotificationPermissionUtil.openNotification(this);
                break;

            case R.id.tv_auto_start:
                NotificationPermissionUtil.jumpStartInterface(this);
                break;

            case R.id.tv_system_window:
                NotificationPermissionUtil.requestSettingCanDrawOverlays(this);
                break;

            default:
                break;
        }
    }

    /**
     * Runs again when the user returns from a settings screen, so the row is hidden once overlay
     * permission is granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isOPen = NotificationPermissionUtil.isCanDrawOverlays(this);
        if (isOPen) {
            rl_DrawOverlays.setVisibility(View.GONE);
        } else {
            rl_DrawOverlays.setVisibility(View.VISIBLE);
        }
    }
}
