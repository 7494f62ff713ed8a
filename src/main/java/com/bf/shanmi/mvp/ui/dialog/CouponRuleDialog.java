/*
 * Shows a coupon rule with a name, a description and a delete icon that closes the dialog. Both
 * constructors set up full-screen ImmersionBar on the context, which must be an Activity. The
 * second constructor also stores the name and description that initView puts into the text views,
 * while the first leaves them null.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class CouponRuleDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String name;
    private String description;

    public CouponRuleDialog(@NonNull Context mContext) {
        super(mContext, R.style.EasyInputDialog);
        //状态栏颜色
        ImmersionBar.with((Activity) mContext, this)
                //全屏
                .fullScreen(true)
                .init();
        this.mContext = mContext;
    }

    /**
     * Use this constructor when text is needed. The context is cast to Activity, so passing
     * another Context type throws ClassCastException.
     */
    public CouponRuleDialog(@NonNull Context mContext,String name,String description) {
        super(mContext, R.style.EasyInputDialog);
        //状态栏颜色
        ImmersionBar.with((Activity) mContext, this)
                //全屏
                .fullScreen(true)
                .init();
        this.mContext = mContext;
        this.name = name;
        this.description = description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rule);
        initView();
    }

    private void initView() {
        ImageView ivDelete = findViewById(R.id.iv_delete);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvDescription = findViewById(R.id.tv_description);

        tvName.setText(name);
        tvDescription.setText(description);
        // Forces the description to be start-aligned in code, overriding whatever gravity the
        // layout sets.
        tvDescription.setGravity(Gravity.START);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the delete icon has this listener registered, so this switch only ever sees
        // iv_delete.
        switch (view.getId()) {
            case R.id.iv_delete:
                dismiss();
                break;
            default:
                break;
        }
    }
}
