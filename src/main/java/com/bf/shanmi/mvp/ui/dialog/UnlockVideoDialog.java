/*
 * Asks the user to confirm unlocking a video, with an optional gift-certificate toggle. The
 * constructor only stores its arguments; onCreate inflates the layout, and initView binds the
 * views, sets the title and shows the certificate row only when isHaveTicket is true. All clicks
 * route through onClick. Cancel dismisses, the certificate row flips isTicket along with its text
 * color and icon, and confirm reports true and the current isTicket to OnCloseListener. Confirm
 * does not dismiss, so closing is left to the listener.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

public class UnlockVideoDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout all_rl;
    private TextView title_tv;
    private TextView cancel_tv;
    private TextView confirm_tv;
    private LinearLayout gift_certificate_ll;
    private ImageView gift_certificate_img;
    private TextView gift_certificate_tv;
    private Context mContext;
    private boolean isNull = false;
    private String title;
    private OnCloseListener listener;
    /**
     * Set once from the constructor and read only in initView to decide whether the certificate
     * row is visible.
     */
    private boolean isHaveTicket = false;
    /**
     * Starts false each time the dialog is created, and the current value is read on confirm.
     */
    private boolean isTicket = false;

    public UnlockVideoDialog(@NonNull Context context, boolean isNull, String title, boolean isHASTicket, OnCloseListener listener) {
        // The dialog theme comes from this style resource, not from the caller.
        super(context, R.style.LOGINT_Transparent);
        this.mContext = context;
        this.isNull = isNull;
        this.title = title;
        this.isHaveTicket = isHASTicket;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_video);
        initView();
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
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
        if (isHaveTicket) {
            gift_certificate_ll.setVisibility(View.VISIBLE);
        } else {
            gift_certificate_ll.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A click on all_rl is consumed and does nothing, so tapping there does not close the
            // dialog.
            case R.id.all_rl:
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
            // The dialog stays open; the listener gets the dialog itself so it can dismiss it once
            // the unlock is handled.
            case R.id.confirm_tv:
                if (listener != null) {
                    listener.onClick(UnlockVideoDialog.this, true, isTicket);
                }
                break;
            case R.id.gift_certificate_ll:
                // Flips the toggle: from false, one tap sets true, darkens the text and shows the
                // selected icon; a second tap restores the grey text and unselected icon.
                if (isTicket) {
                    isTicket = false;
                    gift_certificate_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999));
                    gift_certificate_img.setImageResource(R.drawable.ico_selected_no);
                } else {
                    isTicket = true;
                    gift_certificate_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333));
                    gift_certificate_img.setImageResource(R.drawable.ico_selected);
                }
                break;
        }


    }

    /**
     * Only the confirm button calls this, always with confirm set to true; cancel closes the
     * dialog without notifying.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, boolean isTicket);
    }
}
