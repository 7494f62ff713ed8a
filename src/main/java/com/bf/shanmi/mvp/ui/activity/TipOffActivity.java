package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 举报用户。Reporting a user is done by ReportingOthersListActivity, so this screen hands the
 * reported user id (extra "content") over to it as "reportUserId" and closes.
 */
public class TipOffActivity extends BaseActivity {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        startActivity(new Intent(this, ReportingOthersListActivity.class)
                .putExtra("reportUserId", getIntent().getStringExtra("content")));
        finish();
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
