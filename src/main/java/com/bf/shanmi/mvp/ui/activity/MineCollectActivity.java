/*
 * Shows MineCollectFragment in the R.id.fragment container and creates no presenter. The status
 * bar is set through ImmersionBarUtils in initView and released through ImmersionBarUtils.destroy
 * in onDestroy, so those two calls belong together.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.mvp.ui.fragment.MineCollectFragment;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

public class MineCollectActivity extends BaseActivity {

    private MineCollectFragment mineCollectFragment;

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_mine_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mineCollectFragment = new MineCollectFragment();
        // replace clears anything the container held before it adds this fragment.
        transaction.replace(R.id.fragment, mineCollectFragment).commit();
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

}
