/*
 * Confirmation dialog with a title and cancel and confirm buttons, reporting the choice through
 * OnCloseListener. Views are bound in onCreate, so the title has to come through a constructor.
 * Cancel reports false and dismisses; confirm reports true but leaves the dialog open, so the
 * listener has to dismiss it through the dialog argument.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

/** 确认对话框
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private String title;
    private Context context;
    /**
     * When true, a tap on the all_rl container closes the dialog without notifying the listener.
     */
    private boolean isNull = false;
    private RelativeLayout all_rl;
    private TextView title_tv;
    private TextView cancel_tv;
    private TextView confirm_tv;

    public CommomDialog(Context context, String title, OnCloseListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
        this.title = title;
        this.context = context;
    }

    public CommomDialog(Context context, boolean isNull, String title, OnCloseListener listener) {
        super(context, R.style.Transparent);
        this.listener = listener;
        this.title = title;
        this.context = context;
        this.isNull = isNull;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        initView();
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
        title_tv = findViewById(R.id.title_tv);
        cancel_tv = findViewById(R.id.cancel_tv);
        confirm_tv = findViewById(R.id.confirm_tv);
        title_tv.setText(title);
        all_rl.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_rl:
                // With isNull false, a tap on the container does nothing.
                if(isNull){
                    dismiss();
                }
                break;
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.confirm_tv:
                // No dismiss here; the dialog stays open unless the listener closes it.
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            default:
                break;
        }
    }


    public interface OnCloseListener {
        /**
         * confirm is true for the confirm button and false for the cancel button.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

}
