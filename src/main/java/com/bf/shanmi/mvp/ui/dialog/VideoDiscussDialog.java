/*
 * Shows a confirmation dialog with a caller-supplied title and an optional gift-certificate
 * toggle, and reports the user's choice through OnCloseListener. The constructor stores the flags,
 * and onCreate inflates the layout. initView then binds the views, sends every clickable view to
 * this dialog's onClick, and hides the toggle row when no ticket is offered. The toggle state
 * lives in isTicket and is read only when confirm is tapped.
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

public class VideoDiscussDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private RelativeLayout all_rl;

    private TextView title_tv;

    private ImageView gift_certificate_img;

    private TextView gift_certificate_tv;

    private TextView cancel_tv;

    private TextView confirm_tv;

    /**
     * When true, a tap on the outer area dismisses the dialog; when false such taps are ignored.
     */
    private boolean isNull = false;

    private boolean isHaveTicket = false;

    /**
     * Current gift-certificate choice; it starts unchecked for each new dialog and flips on every
     * tap on the toggle row.
     */
    private boolean isTicket = false;

    private String title;

    private LinearLayout gift_certificate_ll;

    private OnCloseListener listener;

    /**
     * isHaveTicket decides whether the toggle row is shown at all; listener may be null, in which
     * case confirm does nothing.
     */
    public VideoDiscussDialog(@NonNull Context context, boolean isNull, String title,boolean isHaveTicket, OnCloseListener listener) {
        super(context, R.style.LOGINT_Transparent);
        this.mContext = context;
        this.isNull = isNull;
        this.title = title;
        this.isHaveTicket = isHaveTicket;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_discuss);
        initView();
    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        all_rl = findViewById(R.id.all_rl);
        gift_certificate_ll = findViewById(R.id.gift_certificate_ll);
        gift_certificate_tv = findViewById(R.id.gift_certificate_tv);
        gift_certificate_img = findViewById(R.id.gift_certificate_img);
        cancel_tv = findViewById(R.id.cancel_tv);
        confirm_tv = findViewById(R.id.confirm_tv);

        title_tv.setText(title);

        all_rl.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        gift_certificate_ll.setOnClickListener(this);

        if (isHaveTicket){
            gift_certificate_ll.setVisibility(View.VISIBLE);
        }else {
            gift_certificate_ll.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_rl://空白处
                if (isNull)
                    dismiss();
                break;
            case R.id.cancel_tv://取消
                dismiss();
                break;
            // Confirm does not dismiss: the listener receives the dialog and must close it, and
            // confirm is always passed as true alongside the current ticket choice.
            case R.id.confirm_tv://确认
                if (listener != null)
                    listener.onClick(this, true,isTicket);
                break;
            case R.id.gift_certificate_ll://礼券
                // Each tap flips the choice and restyles the row to match, e.g. going from
                // unchecked to checked sets the darker text color and the selected icon.
                if (isTicket){
                    isTicket = false;
                    gift_certificate_tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_999999));
                    gift_certificate_img.setImageResource(R.drawable.ico_selected_no);
                }else {
                    isTicket = true;
                    gift_certificate_tv.setTextColor(ContextCompat.getColor(mContext,R.color.text_333333));
                    gift_certificate_img.setImageResource(R.drawable.ico_selected);
                }
                break;
        }
    }

    public interface OnCloseListener {

        /**
         * Cancel and outer-area taps dismiss without calling back, so this only ever fires from
         * the confirm button.
         */
        void onClick(Dialog dialog, boolean confirm,boolean ticket);
    }
}
