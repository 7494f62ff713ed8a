/*
 * Shows a full-width sheet with two choice rows and a cancel row, built the same way as the photo
 * picker but without ImmersionBar. The constructor only creates the Dialog. initData inflates
 * dialog_sex, wires the callbacks and sizes the window, and it must run before show. A choice row
 * runs its listener and then closes the dialog; cancel only closes it.
 */
package com.bf.shanmi.view.dialog;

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

public class SexDialog {
    private LayoutInflater inflater;
    final Dialog dialog;
    private Context context;

    public SexDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Nothing is cast to Activity here, so any Context can construct this dialog.
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
    }

    /**
     * The first listener is bound to the dialog_man view and the second to dialog_woman. Each
     * receives the tapped view as its argument.
     */
    public void initData(final View.OnClickListener onTakePhotoClickListener, final View.OnClickListener onLocalPhotoClickListener) {
        View view = inflater.inflate(R.layout.dialog_sex, null);
        TextView dialog_man = view.findViewById(R.id.dialog_man);
        TextView dialog_woman = view.findViewById(R.id.dialog_woman);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        dialog_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it sees the dialog still showing. A null
                // listener makes this tap throw.
                onTakePhotoClickListener.onClick(view);
                dialog.dismiss();
            }
        });
        dialog_woman.setOnClickListener(new View.OnClickListener() {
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
        // Same slide animation style as the photo sheet, so both pickers enter and leave alike.
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams mParams = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mParams.x = 0;
        mParams.y = windowManager.getDefaultDisplay().getHeight(); // 设置Dialog距离底部的距离

        // 设置Dialog宽度充满全屏
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置Dialog高度自适应
        // 将属性设置给窗体
        dialog.onWindowAttributesChanged(mParams);
        // Each call to initData replaces the content view and re-applies these window attributes.
        dialog.setCanceledOnTouchOutside(true); // 触摸dialog之外的地方，dialog消失
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Shows whatever content the last initData call set. Before any initData call, the dialog has
     * no content view.
     */
    public void show() {
        dialog.show();
    }
}
