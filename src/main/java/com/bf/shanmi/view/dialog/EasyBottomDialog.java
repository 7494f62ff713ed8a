/*
 * A full-width, bottom-anchored dialog that lists strings and reports item taps. The order of
 * calls matters: setCommonRV must come first because the item and listener setters use mAdapter.
 * The adapter must also exist before the first show, because onCreate then attaches mAdapter to
 * the list.
 */
package com.bf.shanmi.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bf.shanmi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class EasyBottomDialog extends Dialog {

    private Context mContext;
    private RecyclerView recycler_view;
    /**
     * Null until setCommonRV runs.
     */
    private BaseQuickAdapter mAdapter;

    public EasyBottomDialog(@NonNull Activity mContext) {

        super(mContext, R.style.transparentFrameWindowStyle);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so the adapter must already be built by then.
        setContentView(R.layout.easy_layout_bottom_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        Window window = this.getWindow();
        // Bottom gravity plus MATCH_PARENT width spans the window along the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        initList();

    }

    private void initList() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds whatever mAdapter holds at this moment; replacing it later through setCommonRV
        // does not rebind the list.
        recycler_view.setAdapter(mAdapter);
    }


    public EasyBottomDialog setCommonRV() {
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_easy_bottom_dialog, new ArrayList<>()) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, String s) {
                holder.setText(R.id.item_title, s);
            }

        };

        return this;
    }


    public EasyBottomDialog setCommonTitleItems(String[] items) {
        // Replaces the list data with the given titles, for example two strings give two rows.
        mAdapter.setNewData(Arrays.asList(items));

        return this;
    }


    /** Returning false dismisses the dialog. */
    public interface onDialogItemListener {

        boolean onDialogItemEvent(EasyBottomDialog dialog, BaseQuickAdapter adapter, View v, int pos);

    }


    /**
     * The listener must be non-null, since it is called on every tap. A false return dismisses the
     * dialog; true keeps it open.
     */
    public EasyBottomDialog setCommonItemClickListener(onDialogItemListener onDialogItemListener) {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                if (!onDialogItemListener.onDialogItemEvent(EasyBottomDialog.this, adapter, v, position)) {
                    dismiss();
                }
            }
        });

        return this;
    }
}
