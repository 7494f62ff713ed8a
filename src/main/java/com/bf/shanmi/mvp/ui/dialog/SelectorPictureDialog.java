/*
 * Wraps a Dialog placed at the bottom of the screen, with two action rows, a cancel row and an
 * optional extra row. Constructor flags choose which rows appear: the first flag hides the first
 * action row, and the second flag shows the extra row. initData inflates the layout, wires the two
 * listeners the caller supplies and sizes the window, so it has to run before show. The extra row
 * calls the FindPhoto callback set through setFindPhoto, if there is one.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

public class SelectorPictureDialog {
    private Context context;
    private LayoutInflater inflater;
    final Dialog dialog;
    /**
     * Set by the two- and three-argument constructors; true hides the first action row in
     * initData.
     */
    private boolean notTakePhoto=false;
    /**
     * Only the three-argument constructor sets this; while it is false the extra row stays hidden.
     */
    private boolean findPhoto=false;

    public SelectorPictureDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
    }
    public SelectorPictureDialog(Context context,boolean flag) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        notTakePhoto=flag;
    }

    public SelectorPictureDialog(Context context,boolean flag,boolean photo) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        notTakePhoto=flag;
        findPhoto=photo;
    }

    /**
     * Read when the extra row is clicked, so it may be set before or after initData; when it is
     * null the row only dismisses the dialog.
     */
    FindPhoto mFindPhoto;

    public void initData(final View.OnClickListener manClickListener, final View.OnClickListener womanClickListener) {
        View view = inflater.inflate(R.layout.dialog_sex, null);
        TextView mid_tv = view.findViewById(R.id.dialog_man);//拍照
        TextView dowm_tv = view.findViewById(R.id.dialog_woman);//相册
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        final View layout =  view.findViewById(R.id.lt_find_photo);
        if (notTakePhoto){
            mid_tv.setVisibility(View.GONE);
        }
        if (findPhoto){
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }
        // Each action row runs the caller's listener and then dismisses the dialog, so both
        // listeners passed to initData must be non-null.
        mid_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        dowm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                womanClickListener.onClick(v);
                dialog.dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFindPhoto!=null){
                    mFindPhoto.findPhoto();
                }
                dialog.dismiss();
            }
        });

        // The content fills the width and is only as tall as its rows.
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display height read here becomes the window's y offset below, which moves the window
        // toward the bottom edge.
        int height = wm.getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.x = 0;
        wl.y = height;

        // 设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The new attributes are applied in one call, after every field has been set.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
    }


    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Forwards to the wrapped dialog, which has content only after initData has run.
     */
    public void show() {
        dialog.show();
    }


    public void setFindPhoto(FindPhoto findPhoto) {
        mFindPhoto = findPhoto;
    }

    public interface  FindPhoto{
        void findPhoto();
    }
}
