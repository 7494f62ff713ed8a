/*
 * Shows a full-width list of string titles at the bottom of the screen and sends item taps to a
 * callback from the caller. Callers must call setCommonRV first, because setCommonTitleItems and
 * setCommonItemClickListener use the adapter it creates. This must also happen before the dialog
 * is first shown, because onCreate attaches whatever adapter exists at that point.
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

public class EasyBottomDialog extends Dialog {

    private Context mContext;
    private RecyclerView recycler_view;
    private BaseQuickAdapter mAdapter;

    public EasyBottomDialog(Activity context) {
        super(context,R.style.transparentFrameWindowStyle);
        this.mContext = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_layout_bottom_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//设置弹出方向
        // The width matches the screen and the height wraps the list, so the window sits against
        // the bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽和高
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        initList();
    }

    private void initList(){
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_view.setAdapter(mAdapter);
    }
    /**
     * Replaces any earlier adapter, which drops the items and click listener that were set on it.
     */
    public EasyBottomDialog setCommonRV(){
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_easy_bottom_dialog,new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_title,item);
            }

        };
        return this;
    }

    public EasyBottomDialog setCommonTitleItems(String[] titleItems){
        mAdapter.setNewData(Arrays.asList(titleItems));
        return this;
    }

    public EasyBottomDialog setCommonItemClickListener(onDialogItemListener listener){
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!listener.onDialogItemEvent(EasyBottomDialog.this,adapter,view,position)){
                    dismiss();
                }
            }
        });
        return this;

    }

    public interface onDialogItemListener{
        /**
         * The return value decides whether the dialog stays open: true keeps it showing, and false
         * dismisses it after the tap.
         */
        boolean onDialogItemEvent(EasyBottomDialog dialog,BaseQuickAdapter adapter, View view, int position);
    }
}
