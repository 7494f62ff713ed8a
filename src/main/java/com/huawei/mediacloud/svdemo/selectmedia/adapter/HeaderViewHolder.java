/*
 * Binds a list header row that shows a title and a select-all control, and passes taps on that
 * control to an OnItemClick callback along with the header's position. render sets the texts and
 * onClick attaches the listener, so both are needed on each bind.
 */
package com.huawei.mediacloud.svdemo.selectmedia.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.mediacloud.svdemo.R;
import com.huawei.mediacloud.svdemo.selectmedia.interfaces.OnItemClick;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText = null;
    private TextView select_all;
    private int clickType;
    private int mLimitMediaCount;

    public HeaderViewHolder(View itemView, @IdRes int idRes, int clickType, int mLimitMediaCount) {
        super(itemView);
        titleText = itemView.findViewById(idRes);
        select_all = itemView.findViewById(R.id.meida_head_selectAll);
        this.clickType = clickType;
        this.mLimitMediaCount = mLimitMediaCount;
    }

    public void render(String str, boolean flag) {
        titleText.setText(str);
        // 1: multiple selection allowed, 0: single selection
        if(clickType == 1){
            // A non-negative limit blanks the label even in multiple mode, so only a negative
            // limit shows a label toggled by flag.
            if(mLimitMediaCount >= 0){
                select_all.setText("");
            }else{
                select_all.setText(flag ? "取消全选" : "全选");
            }
        }else if(clickType == 0){
            select_all.setText("");
        }
    }

    /**
     * Replaces any earlier listener, with position fixed when it is set.
     */
    public void onClick(final int position, final OnItemClick onItemClick){
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnHeadClick(itemView, position);
            }
        });
    }
}
