/*
 * Full-screen popup on a translucent dark background that shows the caller's PublishKindBean list
 * as a three-column grid of names and lets the user pick one. The adapter shows the caller's list
 * directly and taps flip each bean's select flag in place, so the selection lives in the beans
 * themselves. Confirm hands the last tapped bean to the selectListener without dismissing; the
 * close icon dismisses. Until an item is tapped, confirm passes null even if some bean arrived
 * already marked selected.
 */
package com.bf.shanmi.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.utils.LogUtils;

public class PublishKindView extends PopupWindow {
 private   BaseQuickAdapter< PublishKindBean, BaseViewHolder> baseQuickAdapter;
 private   Button btnConfirm;
 private   ImageView ivClose;
 private   RecyclerView recyclerView;
  /**
   * Public, and also reachable through the getter and setter; may stay null, in which case confirm
   * does nothing.
   */
  public   selectListener listener;
    private Context mContext;
 private    List<PublishKindBean>  mData;
/**
 * Last bean tapped in this popup, or null before any tap.
 */
private   PublishKindBean selectBean;

    public PublishKindView(List<PublishKindBean>  mData, Context mContext) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.publish_kind_view_layout, null);
        this.mData=mData;
        this.mContext=mContext;
        // 设置弹出窗体的View
        this.setContentView(mMenuView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Runs after setContentView so the views it looks up come from the inflated menu layout.
        initView(mMenuView);



    }

    private void initView(View mMenuView) {
         btnConfirm = mMenuView.findViewById(R.id.btn_confirm);
         recyclerView = mMenuView.findViewById(R.id.rcv_kind);
         ivClose = mMenuView.findViewById(R.id.iv_close);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.select(selectBean);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //----recyclerview----
        recyclerView = mMenuView.findViewById(R.id.rcv_kind);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(mContext,3);
        //取消局部刷新的闪烁效果
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置分割线
        recyclerView.addItemDecoration(new PublishKindView.GridItemDecoration(mContext, 3, ShanCommonUtil.dip2px(Float.valueOf("10")),
                ShanCommonUtil.dip2px(Float.valueOf("14"))));
        baseQuickAdapter= new BaseQuickAdapter< PublishKindBean, BaseViewHolder>(R.layout.item_kind_bg,mData) {
            @Override
            protected void convert(BaseViewHolder helper, PublishKindBean item) {
                TextView textView= helper.getView(R.id.tv_kind);
                textView.setText(item.getName());
              // The selected state lets state-based drawables and colours on the text view mark
              // the chosen kind.
              if (item.isSelect()) {
                  textView.setSelected(true);
              }else {
                  textView.setSelected(false);
              }

            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped bean and clears every other selected one, refreshing only rows
                // that changed; e.g. with item 2 selected, tapping 5 refreshes 2 and 5, while
                // tapping 5 again keeps it selected.
                selectBean=mData.get(position);
                mData.get(position).setSelect(true);
                for (int i = 0; i < mData.size(); i++) {
                    if (i != position) {
                        if (true == mData.get(i).isSelect()) {
                            mData.get(i).setSelect(false);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                adapter.notifyItemChanged(position);
            }
        });

        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
    }


    public selectListener getListener() {
        return listener;
    }

    public void setListener(selectListener listener) {
        this.listener = listener;
    }

    public interface selectListener {
        void select(PublishKindBean kindBean);
    }





    /**
     * Gives each grid item horizontal offsets by column so outer edges get a full margin and inner
     * edges get half.
     */
    public static class GridItemDecoration extends RecyclerView.ItemDecoration {
        private int count;
        private int top;
        private int centerMargin;

        public GridItemDecoration(Context context, int count, int top, int centerMargin) {
            this.count = count;
            this.top = top;
            this.centerMargin = centerMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Logs the layout position of each item every time offsets are measured.
            LogUtils.debugInfo(parent.getChildLayoutPosition(view) + "$$$$$$$$$$$$$$$$$$$$$$");
            // With count 3 and a 14 px margin: column 0 gets 14 left and 7 right, column 1 gets 7
            // and 7, column 2 gets 7 and 14; any remainder other than 1 or 2 takes the column 0
            // offsets.
            if (parent.getChildLayoutPosition(view) % count == 1) {
                outRect.set(centerMargin / 2, top, centerMargin / 2, 0);
            } else if (parent.getChildLayoutPosition(view) % count == 2) {
                outRect.set(centerMargin / 2, top, centerMargin, 0);
            } else {
                outRect.set(centerMargin, top, centerMargin / 2, 0);
            }
        }
    }
}
