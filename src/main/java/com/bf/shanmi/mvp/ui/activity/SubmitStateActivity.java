/*
 * Shows the merchant verification state picked by the int extra "status", using one title and tip
 * text per state. Only the failed state (2) shows the resubmit button, which opens the submission
 * screen and closes this one.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 商家认证的审核状态。extra "status"：1 审核中，2 审核失败（可重新提交），3 已完成，5 刚提交成功。
 */
public class SubmitStateActivity extends BaseActivity {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_submit_state;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EasyTitleBar titleBar = findViewById(R.id.titleBar);
        TextView tvState = findViewById(R.id.tv_state);
        TextView tvStateTip = findViewById(R.id.tv_state_tip);
        TextView tvResubmit = findViewById(R.id.tv_resubmit);
        titleBar.setTitle("商家认证");
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra defaults to 1. That value, and any status other than 2, 3 or 5, falls
        // into the default "审核中" branch.
        int status = getIntent().getIntExtra("status", 1);
        switch (status) {
            case 2:
                tvState.setText("审核失败");
                tvStateTip.setText("您提交的认证资料未通过审核，请修改后重新提交");
                tvResubmit.setVisibility(View.VISIBLE);
                tvResubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing after starting the form means going back from the resubmitted
                        // form does not land on this failure page.
                        startActivity(new Intent(SubmitStateActivity.this, SubmitAttestationActivity.class));
                        finish();
                    }
                });
                break;
            case 3:
                tvState.setText("认证已完成");
                tvStateTip.setText("您的商家认证已通过");
                break;
            case 5:
                tvState.setText("提交成功");
                tvStateTip.setText("认证资料已提交，我们会尽快完成审核");
                break;
            default:
                tvState.setText("审核中");
                tvStateTip.setText("认证资料正在审核中，请耐心等待");
                break;
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is needed, because this screen only reads its intent extra.
        return null;
    }
}
