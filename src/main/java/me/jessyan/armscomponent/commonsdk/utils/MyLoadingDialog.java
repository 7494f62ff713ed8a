/*
 * Same theme, layout and cancelable setting as MyLoadingBackDialog; LoadingDialogUtil creates it,
 * cancelling any previous instance first, and clears its static reference on cancel.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import me.jessyan.armscomponent.commonsdk.R;

/**
 * <pre>
 *     desc   : 自定义dialog
 * </pre>
 */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context) {
        super(context, R.style.Loading_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dialog_loading);
        setCancelable(true);
    }
}
