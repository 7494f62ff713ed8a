/*
 * Presents a bottom sheet where the user picks one publish kind from a two-column grid and
 * confirms it. The constructor copies the given kinds into mList and builds a DialogView whose
 * convert callback binds the grid adapter and the confirm button. Tapping an item stores it in
 * publishKindBean and rebinds every row, so only the row with the matching id shows the selected
 * style. The confirm button reports that choice to the OnConfirmListener and closes the sheet;
 * setOnConfirmListener can be called any time before confirming, since the click reads the field
 * when it fires.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.view.widget_new.DialogView;

import java.util.ArrayList;
import java.util.List;

public class TrendsTypeDialog {

    private Context mContext;
    private DialogView dialogView;
    private BaseRecyclerAdapter<PublishKindBean> adapter;
    private RecyclerView recyclerView;
    private TextView tvDetermine;
    /**
     * Own list of kinds; a null or empty input leaves it empty and the grid shows nothing.
     */
    private List<PublishKindBean> mList = new ArrayList<>();
    /**
     * Current pick, null until the first tap; it is exactly what onConfirm receives, so confirming
     * without a tap passes null.
     */
    private PublishKindBean publishKindBean;
    private OnConfirmListener onConfirmListener;

    public TrendsTypeDialog(Context context, List<PublishKindBean> kindList) {
        mContext = context;
        // addAll copies the element references into mList, so later adds or removes on the
        // caller's list do not reach the grid.
        if(kindList!=null&&kindList.size()>0) {
            mList.addAll(kindList);
        }
        dialogView = new DialogView(context, R.layout.new_dialog_trends_type, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                recyclerView = view.findViewById(R.id.recyclerView);
                tvDetermine = view.findViewById(R.id.tvDetermine);
                adapter = new BaseRecyclerAdapter<PublishKindBean>(mContext, recyclerView, R.layout.new_item_dialog_trends_type, mList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, PublishKindBean itemData, int position, boolean isScrolling) {
                        ConstraintLayout rootLayout = holder.getView(R.id.rootLayout);
                        TextView tvTag = holder.getView(R.id.tvTag);
                        TextView tvContent = holder.getView(R.id.tvContent);

                        // Blank name or remarks are written as "" rather than skipped, so a
                        // recycled row never keeps text from an earlier item.
                        if (!TextUtils.isEmpty(itemData.getName())) {
                            tvTag.setText(itemData.getName());
                        } else {
                            tvTag.setText("");
                        }
                        if (!TextUtils.isEmpty(itemData.getRemarks())) {
                            tvContent.setText(itemData.getRemarks());
                        } else {
                            tvContent.setText("");
                        }
                        // Rows are matched by id with TextUtils.equals, which also treats two null
                        // ids as equal. Until something is picked no colors are set here, so rows
                        // keep the colors from the item layout.
                        if (publishKindBean != null) {
                            if (TextUtils.equals(publishKindBean.getId(), itemData.getId())) {
                                tvTag.setTextColor(Color.parseColor("#FC974D"));
                                tvContent.setTextColor(Color.parseColor("#FC974D"));
                                tvContent.setBackgroundResource(R.drawable.bg_trends_dialog_item);
                            } else {
                                tvTag.setTextColor(Color.parseColor("#999999"));
                                tvContent.setTextColor(Color.parseColor("#999999"));
                                tvContent.setBackgroundResource(R.drawable.bg_trends_dialog_item_un);
                            }
                        }

                        rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // notifyDataSetChanged rebinds every row, so the previously
                                // selected row is repainted with the unselected style in the same
                                // pass.
                                publishKindBean = itemData;
                                notifyDataSetChanged();
                            }
                        });
                    }
                };
                // Grid of two items per row.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(2, 14, true));
                recyclerView.setAdapter(adapter);

                tvDetermine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional; the sheet closes either way.
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm(publishKindBean);
                        }
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(1.0, 1.0);
    }

    public void show() {
        dialogView.show();
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(PublishKindBean publishKindBean);
    }
}
