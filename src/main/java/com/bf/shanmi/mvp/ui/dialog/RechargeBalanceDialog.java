/*
 * Shows a full-screen notice built from an image resource, a title and two lines of text, which
 * the constructor stores and initView binds once the layout exists. Within the class the close
 * icon is the only way out: it tells the optional CloseListener, then dismisses, and the back key
 * is swallowed. The context must be an Activity because ImmersionBar receives it cast.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class RechargeBalanceDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private int pic;
    private String title;
    private String text1;
    private String text2;
    private CloseListener closeListener;

    public RechargeBalanceDialog(@NonNull Context context, int pic, String title, String text1,String text2, CloseListener closeListener) {
        super(context, R.style.EasyInputDialog);
            ImmersionBar.with((Activity) context, this)
                .fullScreen(true)
                .init();
        mContext = context;
        this.pic = pic;
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
        this.closeListener = closeListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_balance);
        initView();
    }

    private void initView() {
        ImageView ll_delete = findViewById(R.id.iv_delete);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_text1 = findViewById(R.id.tv_text1);
        TextView tv_text2 = findViewById(R.id.tv_text2);
        ImageView iv_pic = findViewById(R.id.iv_pic);

        ll_delete.setOnClickListener(this);

        tv_title.setText(title);
        tv_text1.setText(text1);
        tv_text2.setText(text2);
        // pic is set as the view's background rather than its image source, so it is scaled to
        // fill the view bounds.
        iv_pic.setBackgroundResource(pic);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_delete:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (closeListener != null) {
                    closeListener.CloseEvent();
                }
                dismiss();
                break;
        }

    }
    /**
     * Empty override keeps the back key from closing the dialog.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Called only from a tap on the close icon, just before the dialog dismisses itself.
     */
    public interface CloseListener {
        void CloseEvent();
    }


}
