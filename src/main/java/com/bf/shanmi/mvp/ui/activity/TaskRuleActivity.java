/*
 * A static rules page: its content comes entirely from the layout, and its only action is the
 * tv_back view, which finishes the screen. initData and the loading hooks are empty, handleMessage
 * ignores every message, and showMessage shows text in a snackbar.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.TaskRulePresenter;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class TaskRuleActivity extends BaseActivity<TaskRulePresenter> implements IView {



    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,2);
        // The status bar mode is applied before the layout id is returned.
        return R.layout.activity_task_rule;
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
        Preconditions.checkNotNull(message);
        // A null message throws at the check above, so a snackbar is only shown for non-null text.
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // There are no cases, so every message is dropped.
        switch (message.what) {
            default:
                break;
        }
    }

    @Nullable
    @Override
    public TaskRulePresenter obtainPresenter() {
        // The presenter is created from the app component taken from this context.
        return new TaskRulePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        // Only tv_back is bound to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
