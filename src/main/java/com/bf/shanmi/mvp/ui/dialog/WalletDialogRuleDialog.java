/*
 * Shows the wallet rules full screen with a single close icon. onCreate inflates the layout and
 * initView wires the icon; a tap reports to OnCloseListener with confirm set to false and then
 * dismisses.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class WalletDialogRuleDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional; when null, the close icon only dismisses.
     */
    private OnCloseListener listener;
    private ImageView task_delete;
    private Context context;

    public WalletDialogRuleDialog(Context context, OnCloseListener listener) {
        super(context, R.style.EasyInputDialog);
        // The cast requires an Activity context; the status bar is set up in the constructor,
        // before the dialog is created.
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true).init();
        this.listener = listener;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wallet_rule_dialog);
        initView();
    }
    private void initView(){
        task_delete = findViewById(R.id.task_delete);
        task_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.task_delete:
                if(listener != null){
                    // Always false here, since the close icon is the only control wired to this
                    // handler.
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
        }
    }
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
