/*
 * A two-button prompt with an optional gift-certificate toggle. The constructor takes the title,
 * whether the toggle row is shown and an OnCloseListener. onCreate binds the views and shows or
 * hides the row, and onClick keeps the toggle state in isTicket. Confirm does not dismiss the
 * dialog itself: it sets a shared constant and passes the dialog, true and the current isTicket to
 * the listener, which decides what happens next.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;

/**
 * 两个按钮的弹框
 */

public class ConversationDialog extends Dialog implements View.OnClickListener {
    private TextView title_tv, cancel_tv, confirm_tv;
    private String title;
    /**
     * isTicket starts false for every new instance and changes only when the certificate row is
     * tapped.
     */
    private boolean isNull = false, isHaveTicket = false, isTicket = false;
    private OnCloseListener listener;
    private RelativeLayout all_rl;
    private ImageView iv_bg_userule;
    private Context context;
    private LinearLayout gift_certificate_ll;
    private TextView gift_certificate_tv;
    private ImageView gift_certificate_img;

    public ConversationDialog(@NonNull Context context, boolean isNull, String title,
                              boolean isHaveTicket, OnCloseListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
        this.context = context;
        this.isNull = isNull;
        this.title = title;
        this.isHaveTicket = isHaveTicket;
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conversation);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dismiss();
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
        iv_bg_userule = findViewById(R.id.iv_bg_userule);
        all_rl.setOnClickListener(this);
        title_tv = findViewById(R.id.title_tv);
        cancel_tv = findViewById(R.id.cancel_tv);
        confirm_tv = findViewById(R.id.confirm_tv);
        gift_certificate_ll = findViewById(R.id.gift_certificate_ll);
        gift_certificate_tv = findViewById(R.id.gift_certificate_tv);
        gift_certificate_img = findViewById(R.id.gift_certificate_img);

        title_tv.setText(title);
        all_rl.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        gift_certificate_ll.setOnClickListener(this);

        // A row set to GONE cannot be tapped, so when isHaveTicket is false, isTicket stays false
        // and confirm reports false.
        if (isHaveTicket) {
            gift_certificate_ll.setVisibility(View.VISIBLE);
        } else {
            gift_certificate_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.confirm_tv:
                if (listener != null) {
                    // Written only when a listener is present, and before the callback, so code
                    // run from the listener already sees "1". It is a static field, so the value
                    // is visible beyond this dialog.
                    ShanConstants.IS_INITIATOR = "1";
                    listener.onClick(this, true, isTicket);
                }
                break;
            case R.id.gift_certificate_ll:
                // Each tap flips isTicket and restyles the label color and check icon to match.
                // For example, two taps bring it back to false, with the text_999999 color and the
                // unselected icon.
                if (isTicket) {
                    isTicket = false;
                    gift_certificate_tv.setTextColor(ContextCompat.getColor(context, R.color.text_999999));
                    gift_certificate_img.setImageResource(R.drawable.ico_selected_no);
                } else {
                    isTicket = true;
                    gift_certificate_tv.setTextColor(ContextCompat.getColor(context, R.color.text_333333));
                    gift_certificate_img.setImageResource(R.drawable.ico_selected);
                }
                break;
        }
    }

    /**
     * 接口
     */
    public interface OnCloseListener {
        /**
         * isInitiator is true at the shown call site. The dialog argument lets the listener
         * dismiss it.
         */
        void onClick(Dialog dialog, boolean isInitiator, boolean isTicket);
    }
}
