/*
 * Lists share targets in a RecyclerView. Names come from a string list and icons from an int array
 * at the same positions. When a row is tapped, the name it shows is passed to the ItemOnClick
 * listener, if one is set.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_share_name;
        ImageView iv_share_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_share_name = itemView.findViewById(R.id.tv_share_name);
            iv_share_icon = itemView.findViewById(R.id.iv_share_icon);
        }
    }

    private Context context;
    private List<String> list;
    private int[] icon;
    private ItemOnClick mItemOnClick;

    public ShareDialogAdapter(Context context, List<String> list,int[] icon) {
        this.context = context;
        this.list = list;
        this.icon = icon;
    }

    @Override
    public ShareDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_index_share, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If either source is null, the row is not bound and gets no click handler.
        if (list == null || icon == null) return;
        // The row count follows the list, so the length checks only matter for the icon array.
        // Rows beyond the array's length get no icon.
        if (list.size() > position)
            holder.tv_share_name.setText(list.get(position));
        if (icon.length > position){
            Glide.with(context).load(icon[position]).into(holder.iv_share_icon);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mItemOnClick != null) {
                // The share type is read back from the displayed text rather than from the list.
                String shareType = ((TextView) holder.itemView.findViewById(R.id.tv_share_name)).getText().toString();
                mItemOnClick.onClickType(shareType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The listener is looked up when a click happens, so it can be set before or after rows are
     * bound.
     */
    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.mItemOnClick = itemOnClick;
    }

    public interface ItemOnClick {
        void onClickType(String shareType);
    }
}
