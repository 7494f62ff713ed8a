/*
 * Collects an invitation code in a dialog and reports the outcome through the Onchouse callback:
 * chouse with the text on confirm, close on the close icon. The constructor needs an Activity
 * context for ImmersionBar and for hiding the keyboard. onCreate registers with EventBus, sets the
 * layout and wires the views. The confirm button's background shows whether three characters have
 * been typed, but submitting only needs a non-empty field.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;

import org.simple.eventbus.EventBus;

/**
 * 输入邀请码的弹框
 */
public class InvitationCodeDialog extends Dialog implements View.OnClickListener {

    private EditText et_invitation_code;
    private TextView tv_ok;

    private ImageView iv_close;

    private static int mode = 2;

    private Context context;

    /**
     * Called without a null check from both buttons, so a non-null callback is required.
     */
    private Onchouse onchouse;

    public InvitationCodeDialog(Context context, Onchouse onchouse) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.onchouse = onchouse;


        ImmersionBar.with((Activity) context, this)
                .fullScreen(true)      //隐藏状态栏和导航栏，布局会顶到状态栏和导航栏
                .init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_invitation_code);
        initView();
    }

    private void initView() {

        et_invitation_code = findViewById(R.id.et_invitation_code);
        iv_close = findViewById(R.id.iv_close);
        tv_ok = findViewById(R.id.tv_ok);

        //绑定监听
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        et_invitation_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Purely visual. With two characters the button gets the _n background, yet tv_ok
                // still submits them, because the click handler only rejects an empty field.
                if (s != null && s.length() >= 3) {

                    tv_ok.setBackgroundResource(R.drawable.bg_dialog_verification_code_h);

                } else {

                    tv_ok.setBackgroundResource(R.drawable.bg_dialog_verification_code_n);

                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // One handler serves both views registered in initView, told apart by id.
        switch (v.getId()) {
            case R.id.iv_close:
                // 点击 x
                onchouse.close();

                //隐藏键盘
                ShanCommonUtil.hideSoftInput((Activity) context, et_invitation_code);

                dismiss();
                break;

            case R.id.tv_ok:


                //判断是否已输入
                if (!TextUtils.isEmpty(et_invitation_code.getText().toString())) {

                    //回调，提交邀请码
                    onchouse.chouse(et_invitation_code.getText().toString());

                    //隐藏键盘
                    ShanCommonUtil.hideSoftInput((Activity) context, et_invitation_code);

                    dismiss();

                } else {

                    ShanToastUtil.TextToast("请输入邀请码");

                }

                break;

        }


    }

    public interface Onchouse {
        void chouse(String key);

        void close();
    }

    @Override
    public void dismiss() {

        super.dismiss();

    }
}
