/*
 * Shows a full-width bottom sheet that lists strings in a RecyclerView, with each row's text in
 * item_title. Callers chain the builder methods, and setCommonRV must come first because it
 * creates the adapter that setCommonTitleItems and setCommonItemClickListener use. It must also
 * run before the dialog is first shown, since onCreate attaches whatever adapter exists at that
 * moment. A tap on a row goes to the caller's listener, and the dialog closes unless the listener
 * returns true.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bf.shanmi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class PublishBottomDialog extends Dialog {
    private Context mContext;
    private BaseQuickAdapter mAdapter;
    private RecyclerView recycler_view;

    public PublishBottomDialog(Activity context) {
        super(context, R.style.transparentFrameWindowStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_layout_bottom_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height pins the window to the
        // bottom edge and lets it grow only as tall as the list.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        initList();
    }

    private void initList() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        // mAdapter is still null here unless setCommonRV was called before the dialog was first
        // shown.
        recycler_view.setAdapter(mAdapter);
    }

    public PublishBottomDialog setCommonRV() {
        // Each call replaces the adapter, which drops any items or listener set earlier, so call
        // this before the other setters.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_publish_bottom_dialog, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_title, item);
            }
        };
        return this;
    }

    public PublishBottomDialog setCommonTitleItems(String[] items) {
        // Arrays.asList gives a fixed-size list backed by the array, so the rows follow the
        // array's order.
        mAdapter.setNewData(Arrays.asList(items));
        return this;
    }

    /**
     * listener 意思是：如果想在点击之后拦截框的消失，需要返回true，否则false
     */
    public PublishBottomDialog setCommonItemClickListener(final onDialogItemListener onDialogItemListener) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true keeps the dialog open for further taps; returning false closes it
                // right after the callback.
                boolean flag = onDialogItemListener.onDialogItemEvent(PublishBottomDialog.this, adapter, view, position);
                if (!flag) {
                    dismiss();
                }
            }
        });
        return this;
    }


    /**
     * Implemented by callers; position is the tapped row's adapter index, for example 0 for the
     * first title.
     */
    public interface onDialogItemListener {
        boolean onDialogItemEvent(PublishBottomDialog dialog, BaseQuickAdapter adapter, View view, int position);
    }
}
