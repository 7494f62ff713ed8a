/*
 * Activity shell built on BaseActivity: it supplies the layout and creates its presenter, but
 * loads no data and leaves showLoading and hideLoading empty. showMessage shows non-null text as a
 * snackbar, and handleMessage accepts a message but acts on no what value.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.WithdrawConfirmPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class WithdrawConfirmActivity extends BaseActivity<WithdrawConfirmPresenter> implements IView {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_withdraw_confirm;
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
        // checkNotNull throws on a null message before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // The switch has no cases, so every message is ignored after the null check.
        switch (message.what) {
        }
    }

    @Nullable
    @Override
    public WithdrawConfirmPresenter obtainPresenter() {
        return new WithdrawConfirmPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


}
