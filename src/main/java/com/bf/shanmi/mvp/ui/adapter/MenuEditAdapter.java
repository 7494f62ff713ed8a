/*
 * Shows publish categories as wheel items, each with a title and an image. At most one position is
 * highlighted, and that position is held in mark. setMark stores a new position and rebinds every
 * row so the highlight moves. A tap on a title reports the current position and item view to the
 * registered listener.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class MenuEditAdapter extends BaseQuickAdapter<PublishKindBean, BaseViewHolder> {

    private OnItemClick mOnItemClick;

    /**
     * Position of the highlighted item. -1 matches no position, so nothing starts highlighted.
     */
    private int mark = -1;
    private Context context;

    public MenuEditAdapter(Context context) {
        super(R.layout.item_menu_edit_wheel);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishKindBean item) {
        // The item view carries its position as a tag, so code holding only the view can recover
        // the index.
        helper.itemView.setTag(helper.getAdapterPosition());
        helper.setText(R.id.tv_title, item.getName());
        // Only the row whose position equals mark gets the "_h" background; every other row gets
        // "_n". This resets rows that were recycled from a highlighted one.
        if (mark == helper.getAdapterPosition()) {
            helper.getView(R.id.tv_title).setBackgroundResource(R.drawable.icon_wheel_all_oval_shape_h);
        } else {
            helper.getView(R.id.tv_title).setBackgroundResource(R.drawable.icon_wheel_all_oval_shape_n);
        }
        ShanImageLoader.headWith(context, item.getTagImage(), (ImageView) helper.getView(R.id.tv_head));
        helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    // The position is read at click time, not bind time. It can be
                    // RecyclerView.NO_POSITION if the holder is detached.
                    mOnItemClick.onItemClick(helper.getAdapterPosition(), helper.itemView);
                }
            }
        });
    }

    public void setMark(int mark) {
        this.mark = mark;
        // A full rebind is needed because both the old and the new highlighted rows must redraw.
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Receives the clicked position and the item view. This is the same view whose tag holds the
     * position.
     */
    public interface OnItemClick {
        void onItemClick(int position, View view);
    }
}
