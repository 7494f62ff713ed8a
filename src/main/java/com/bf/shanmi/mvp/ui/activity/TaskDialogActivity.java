/*
 * A screen with two actions and no data of its own. task_delete just closes it. ll_task opens
 * TaskCenterActivity and then closes this screen, so going back from the task list skips it.
 * initData, showLoading and hideLoading do nothing, and handleMessage ignores every message.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.TaskDialogPresenter;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class TaskDialogActivity extends BaseActivity<TaskDialogPresenter> implements IView{




    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The status bar mode is set before the layout id is returned.
        ShanCommonUtil.setStatusBarMode(this,2);
        return R.layout.activity_task_dialog;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // With no cases, no message has any effect.
        switch (message.what) {
            default:
                break;
        }
    }

    @Nullable
    @Override
    public TaskDialogPresenter obtainPresenter() {
        // The presenter is built from the app component taken from this context.
        return new TaskDialogPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.task_delete, R.id.ll_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_delete:
                finish();
                break;
            case R.id.ll_task:
                // The task list is started first, and then this screen is removed, so it does not
                // stay on the back stack beneath the list.
                startActivity(new Intent(this,TaskCenterActivity.class));
                finish();
                break;
        }
    }
}
