/*
 * Bottom sheet that lists LiveInfoTypeEntity items in a RecyclerView with single selection. The
 * chosen item is kept in selectorType and reported to an OnSelectorListener on every tap. The
 * adapter binds each row's icon, name and state image, and a tap on the name or the state image
 * stores that item, redraws all rows and notifies the listener at once. The close and determine
 * buttons both just close the sheet, so callers either act in onSelector or read getSelectorType()
 * afterwards. The selection lives on the dialog object and survives hiding and showing it again.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.live.entity.LiveInfoTypeEntity;
import com.bf.shanmi.view.widget_new.DialogView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class SuperLivePushTypeDialog {

    private Context mContext;
    private DialogView dialogView;

    /**
     * The empty list is replaced by the constructor argument, which the adapter then uses
     * directly, so the caller's list is the data source.
     */
    private List<LiveInfoTypeEntity> mList = new ArrayList<>();
    private BaseRecyclerAdapter<LiveInfoTypeEntity> adapter;
    private OnSelectorListener onSelectorListener;
    /**
     * Null until the first tap. There is no deselect, so once set it only moves to another item.
     */
    private LiveInfoTypeEntity selectorType;

    private TextView tvClose;
    private TextView tvDetermine;
    private RecyclerView recyclerView;

    public SuperLivePushTypeDialog(Context context, List<LiveInfoTypeEntity> mList) {
        this.mContext = context;
        this.mList = mList;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_type_list, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {  //设置自定义Diago
            @Override
            public void convert(View view) {
                tvClose = view.findViewById(R.id.tvClose);
                tvDetermine = view.findViewById(R.id.tvDetermine);
                recyclerView = view.findViewById(R.id.recyclerView);

                // SuperLivePushTypeDialog.this.mList names the field, which holds the same list as
                // the constructor argument.
                adapter = new BaseRecyclerAdapter<LiveInfoTypeEntity>(mContext, recyclerView, R.layout.live_item_dialog_super_push_type_list, SuperLivePushTypeDialog.this.mList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, final LiveInfoTypeEntity item, int viewType, boolean isScrolling) {
                        ImageView ivIcon = holder.getView(R.id.ivIcon);
                        TextView tvName = holder.getView(R.id.tvName);
                        ImageView ivState = holder.getView(R.id.ivState);

                        ShanImageLoader.defaultWith(mContext, item.getIcon(), ivIcon);
                        tvName.setText(item.getName());

                        // While nothing is selected, the state image is left as the layout defines
                        // it. Afterwards each row compares ids with TextUtils.equals, which treats
                        // two null ids as equal. With ids "a" and "b" and "b" tapped, row b shows
                        // the select icon and row a the unselected one.
                        if (selectorType != null) {
                            if (TextUtils.equals(selectorType.getId(), item.getId())) {
                                ivState.setImageResource(R.drawable.live_icon_dialog_select);
                            } else {
                                ivState.setImageResource(R.drawable.live_icon_dialog_select_un);
                            }
                        }

                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectorType = item;
                                // notifyDataSetChanged rebinds every row, so the previously
                                // selected row also loses its select icon.
                                adapter.notifyDataSetChanged();
                                if (onSelectorListener != null) {
                                    onSelectorListener.onSelector(selectorType);
                                }
                            }
                        });
                        ivState.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectorType = item;
                                adapter.notifyDataSetChanged();
                                if (onSelectorListener != null) {
                                    onSelectorListener.onSelector(selectorType);
                                }
                            }
                        });
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);

                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                tvDetermine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the sheet the same way tvClose does; any choice was already
                        // delivered through onSelector and stays readable via getSelectorType.
                        dismiss();
                    }
                });

            }
        };
        dialogView.setWProportion(1, 1);
    }

    public LiveInfoTypeEntity getSelectorType() {
        return selectorType;
    }

    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnSelectorListener(OnSelectorListener onSelectorListener) {
        this.onSelectorListener = onSelectorListener;
    }

    public interface OnSelectorListener {
        void onSelector(LiveInfoTypeEntity liveInfoTypeEntity);
    }

}
