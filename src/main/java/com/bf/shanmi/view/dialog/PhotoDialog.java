/*
 * Shows a full-width sheet with take-photo, local-pick and cancel rows. The constructor creates
 * the Dialog and applies ImmersionBar to it. initData must then run to inflate the layout, wire
 * the two caller listeners and size the window before show. Each option row runs its listener
 * first and closes the dialog afterwards; cancel only closes it.
 */
package com.bf.shanmi.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class PhotoDialog {
    private LayoutInflater inflater;
    final Dialog dialog;
    private Context context;

    public PhotoDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.EasyInputDialog);
        // The context is cast to Activity here, so constructing with any other kind of Context
        // fails with a ClassCastException.
        ImmersionBar.with((Activity) context, dialog)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Each call inflates a new dialog_photo layout and replaces the dialog's content. The first
     * listener goes to take_photo_ll and the second to local_video_ll.
     */
    public void initData(final View.OnClickListener onTakePhotoClickListener, final View.OnClickListener onLocalPhotoClickListener) {
        View view = inflater.inflate(R.layout.dialog_photo, null);
        LinearLayout take_photo_ll = view.findViewById(R.id.take_photo_ll);
        LinearLayout local_video_ll = view.findViewById(R.id.local_video_ll);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        take_photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before dismissal, so the dialog is still showing
                // inside it. A null listener makes this tap throw.
                onTakePhotoClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        local_video_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocalPhotoClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置显示视图
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        /*
         * 获取Dialog的窗口，并设置Dialog显示动画
         */
        Window dialogWindow = dialog.getWindow();
        // Enter and exit animations come from the main_menu_animstyle style.
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams mParams = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // x of 0 keeps the sheet horizontally unshifted. y is set to the full display height in
        // pixels.
        mParams.x = 0;
        mParams.y = windowManager.getDefaultDisplay().getHeight(); // 设置Dialog距离底部的距离

        // 设置Dialog宽度充满全屏
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置Dialog高度自适应
        // 将属性设置给窗体
        dialog.onWindowAttributesChanged(mParams);
        dialog.setCanceledOnTouchOutside(true); // 触摸dialog之外的地方，dialog消失
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Reports the underlying dialog's state, for example so a caller can skip show while the sheet
     * is already up.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
