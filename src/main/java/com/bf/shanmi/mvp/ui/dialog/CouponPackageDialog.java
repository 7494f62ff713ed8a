/*
 * A message dialog that shows text with a confirm button and, depending on its mode, a back button
 * and a second line. Each constructor only stores its arguments; onCreate inflates the layout,
 * configures the buttons in initView and then sets the content text. The back and confirm buttons
 * report false or true to OnCloseListener and do not close the dialog; only a tap on the outer
 * ll_all layout closes it. The listener must therefore call dismiss on the dialog it receives.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class CouponPackageDialog extends Dialog implements View.OnClickListener {
    /**
     * PackageTwo turns the dialog into a single-button notice; any other value, including
     * PackageOne, keeps both buttons.
     */
    public final int PackageOne = 1, PackageTwo = 2;
    private Context context;
    private TextView tv_count, tv_back, tv_sure,tv_count_two;
    private LinearLayout ll_all;
    private OnCloseListener listener;
    private SpannableString content;
    private int CouponPackage;
    private String sure_text;
    private boolean show_two_text;

    public CouponPackageDialog(Activity context, SpannableString content, int CouponPackage, OnCloseListener listener) {
        super(context);
        ImmersionBar.with(context, this).navigationBarEnable(false).init();
        this.listener = listener;
        this.content = content;
        this.context = context;
        this.CouponPackage = CouponPackage;
    }

    //纯文本内容
    public CouponPackageDialog(Activity context, String content, int CouponPackage, OnCloseListener listener) {
        // A null string is turned into an empty one so that SpannableString is never built from
        // null.
        this(context, new SpannableString(content == null ? "" : content), CouponPackage, listener);
    }

    /**
     * This form adds a custom confirm label; show_two_text keeps its default false, so the second
     * line stays hidden.
     */
    public CouponPackageDialog(Activity context, SpannableString content, String sure_text, int CouponPackage, OnCloseListener listener) {
        super(context);
        ImmersionBar.with(context, this).navigationBarEnable(false).init();
        this.listener = listener;
        this.content = content;
        this.context = context;
        this.sure_text = sure_text;
        this.CouponPackage = CouponPackage;
    }

    public CouponPackageDialog(Activity context, SpannableString content, String sure_text, int CouponPackage,boolean show_two_text, OnCloseListener listener) {
        super(context);
        ImmersionBar.with(context, this).navigationBarEnable(false).init();
        this.listener = listener;
        this.content = content;
        this.context = context;
        this.sure_text = sure_text;
        this.CouponPackage = CouponPackage;
        this.show_two_text = show_two_text;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_package);
        initView();
        // The text is set after initView because tv_count is only looked up there.
        tv_count.setText(content);
    }

    private void initView() {
        tv_count = findViewById(R.id.tv_count);
        tv_back = findViewById(R.id.tv_back);
        tv_sure = findViewById(R.id.tv_sure);
        ll_all = findViewById(R.id.ll_all);
        tv_count_two = findViewById(R.id.tv_count_two);
        // A null or empty label falls back to "确定".
        if (!TextUtils.isEmpty(sure_text)) {
            tv_sure.setText(sure_text);
        } else {
            tv_sure.setText("确定");
        }
        // This runs after the label is set, so in PackageTwo mode it overrides any sure_text with
        // "知道了".
        if (CouponPackage == PackageTwo) {
            tv_back.setVisibility(View.GONE);
            tv_sure.setText("知道了");
        }
        // Only the visibility of the second line is controlled here; its text comes from the
        // layout.
        if(show_two_text){
            tv_count_two.setVisibility(View.VISIBLE);
        }else{
            tv_count_two.setVisibility(View.GONE);
        }
        tv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        ll_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                dismiss();
                break;
            case R.id.tv_back:
                if (listener != null) {
                    // The listener receives this dialog so that it can close it; back reports
                    // false and confirm reports true.
                    listener.onClick(this, false);
                }
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
        }
    }
}
