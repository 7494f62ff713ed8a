/*
 * Hosts an IndexCircleFragment in a container layout. initView sets the status bar mode and
 * returns the layout, and initData puts a new fragment instance into R.id.fragment. There is no
 * presenter, since obtainPresenter returns null, and onDestroy releases the ImmersionBarUtils
 * state before the superclass tear-down.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.index.circle.IndexCircleFragment;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

//圈子列表
public class CircleListActivity extends BaseActivity {

    private IndexCircleFragment indexCircleFragment;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_home_cricle_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        indexCircleFragment = IndexCircleFragment.newInstance();
        // replace removes any fragment already in the container, so each run of initData leaves
        // exactly one instance there.
        ft.replace(R.id.fragment, indexCircleFragment).commit();
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }


    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
