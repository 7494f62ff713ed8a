/*
 * Placeholder screen for withdrawal details: it only inflates its layout and builds its presenter.
 * showMessage and handleMessage reject a null argument through Preconditions.checkNotNull.
 * handleMessage switches on message.what with no cases, so every message is ignored.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.WithdrawDetailPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class WithdrawDetailActivity extends BaseActivity<WithdrawDetailPresenter> implements IView {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public WithdrawDetailPresenter obtainPresenter() {
        return new WithdrawDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails fast on null before the message reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // With no cases, every what value falls through and nothing happens.
        switch (message.what) {

        }
    }


}
