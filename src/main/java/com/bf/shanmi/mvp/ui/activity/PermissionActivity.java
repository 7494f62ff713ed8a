/*
 * Shows a screen whose "good" button opens a PermissionDialog for camera, microphone, album or all
 * permissions. In the shown code each of the dialog's selection callbacks does nothing, so the
 * screen only opens the dialog. The click reaches Onclick through the binding class for this
 * activity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.PaySuccessPresenter;
import com.bf.shanmi.mvp.ui.dialog.PermissionDialog;
import com.luck.picture.lib.permissions.RxPermissions;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class PermissionActivity extends BaseActivity<PaySuccessPresenter> implements IView {
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets status bar mode 4 before returning the layout id for the base class to inflate.
        ShanCommonUtil.setStatusBarMode(this, 4);
        return R.layout.act_per;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Only R.id.good is bound to this handler, and the switch acts on that id alone.
     */
    @OnClick({R.id.good})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.good:
                showPermissionDialog();
                break;
        }
    }

    private void showPermissionDialog() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Each SelectListener callback has an empty body, so choosing an option in the dialog
        // starts nothing here.
        new PermissionDialog(this, new PermissionDialog.SelectListener() {
            @Override
            public void getCameraEvent() {
            }

            @Override
            public void getMicrophoneEvent() {
            }

            @Override
            public void getAlbumEvent() {

            }

            @Override
            public void getAllEvent() {
            }
        }).show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }


    @Nullable
    @Override
    public PaySuccessPresenter obtainPresenter() {
        // Returns null, so this activity is given no presenter.
        return null;
    }
}
