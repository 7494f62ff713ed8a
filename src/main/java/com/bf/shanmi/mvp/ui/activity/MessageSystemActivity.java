/*
 * Hosts SystemInformatianActivity in the R.id.fragment container; it is added with a
 * FragmentTransaction, so it is used as a fragment despite its name. The back arrow and the system
 * back key both forward to its onBackPressed. The arrow first returns early when
 * CheckUtils.isFastClick() is false and never finishes the activity. The key calls
 * super.onBackPressed() afterwards and so closes the screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

public class MessageSystemActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    private SystemInformatianActivity mSystemInformatianActivity;

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_messages_system;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mSystemInformatianActivity = new SystemInformatianActivity();
        // replace removes whatever the container held, so only this instance receives the
        // forwarded back events.
        transaction.replace(R.id.fragment, mSystemInformatianActivity).commit();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick())
                    return;
                if (mSystemInformatianActivity != null) {
                    mSystemInformatianActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mSystemInformatianActivity != null) {
            mSystemInformatianActivity.onBackPressed();
        }
        super.onBackPressed();
    }
}
