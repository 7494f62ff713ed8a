/*
 * Edits the remark shown for another user. The screen fills the field from the extras, keeps a
 * live count of its length, and on save posts the nickname with the trimmed remark before closing.
 * The title bar's back button closes the screen without posting anything.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

import org.simple.eventbus.EventBus;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 设置备注名。extras: "nick_name" 对方昵称，"remark_name" 当前备注。
 * 完成后以 "NewSetRemarkName" 事件把 {昵称, 新备注} 交给对方的个人主页保存；备注为空表示清除。
 */
public class NewSetRemarkNameActivity extends BaseActivity {
    /**
     * Matches android:maxLength of et_remark.
     */
    private static final int MAX_LENGTH = 6;

    private EasyTitleBar titleBar;
    private TextView tv_nick_name;
    private EditText et_remark;
    private TextView tv_text_size;
    /**
     * Kept as a field because the save handler posts it. A missing extra stays null in the posted
     * array, even though the label shows an empty string.
     */
    private String nickName;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_set_remark_name;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        et_remark = findViewById(R.id.et_remark);
        tv_text_size = findViewById(R.id.tv_text_size);
        nickName = getIntent().getStringExtra("nick_name");
        String remarkName = getIntent().getStringExtra("remark_name");

        titleBar.setTitle("设置备注名");
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShanCommonUtil.hideSoftInput(NewSetRemarkNameActivity.this, et_remark);
                finish();
            }
        });
        tv_nick_name.setText("昵称：" + (nickName == null ? "" : nickName));
        // The watcher is attached before the setText below so that the prefilled remark also fires
        // afterTextChanged. If it were attached later, the counter would not show the starting
        // length.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a remark of three characters shows "3/6".
                tv_text_size.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        et_remark.setText(remarkName == null ? "" : remarkName);
        et_remark.setSelection(et_remark.getText().length());

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a remark of only spaces, such as "  ", is posted as "", just like
                // an empty field.
                String remark = et_remark.getText().toString().trim();
                ShanCommonUtil.hideSoftInput(NewSetRemarkNameActivity.this, et_remark);
                // The payload order is fixed: index 0 holds the nickname and index 1 the remark,
                // under the tag "NewSetRemarkName".
                EventBus.getDefault().post(new String[]{nickName, TextUtils.isEmpty(remark) ? "" : remark}, "NewSetRemarkName");
                finish();
            }
        });
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
