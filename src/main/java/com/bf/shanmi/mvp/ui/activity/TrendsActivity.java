/*
 * Hosts a TrendsFragment in R.id.fragment below a simple title bar. The back icon finishes the
 * activity, and the ivMore view opens BuddyListActivity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.mvp.ui.fragment.TrendsFragment;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

public class TrendsActivity extends BaseActivity {
    /**
     * Found into a TextView field, so the layout's ivMore view must be a TextView or a subclass,
     * or the assignment throws.
     */
    private TextView ivMore;
    private TrendsFragment trendsFragment;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_trends;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ImageView ivBack = findViewById(R.id.ivBack);
        ivMore = findViewById(R.id.ivMore);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrendsActivity.this, BuddyListActivity.class));
            }
        });
        // replace removes any fragment already in R.id.fragment before the new one is added.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        trendsFragment = TrendsFragment.newInstance();
        fragmentTransaction.replace(R.id.fragment, trendsFragment).commit();
    }

    @Override
    protected void onDestroy() {
        // The status-bar helper is released for this activity before the base class teardown runs.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Override
    public IPresenter obtainPresenter() {
        // This screen uses no presenter, so obtainPresenter returns null.
        return null;
    }
}
