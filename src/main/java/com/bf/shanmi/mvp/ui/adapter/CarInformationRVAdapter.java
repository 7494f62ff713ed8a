/*
 * Binds GiftChatPageListBean rows into a list of entries with an avatar, title, content, time and
 * unread badge, and forwards taps to optional callbacks. A tap on the avatar opens MyWorldActivity
 * for that user. Delete, click and long-click callbacks receive the row's index, which is looked
 * up in the backing list at the moment of the tap. Each callback is held in a field that stays
 * null until its setter is called.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DateUtil;
import com.bf.shanmi.mvp.model.entity.GiftChatPageListBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.view.MiRingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarInformationRVAdapter extends BaseQuickAdapter<GiftChatPageListBean, BaseViewHolder> {
    private Context  context;
    /**
     * The same list that is handed to the base adapter, kept here so click handlers can look an
     * item's index up with indexOf.
     */
    private List<GiftChatPageListBean> data;
    private OnDeleteListener           onDeleteListener      = null;
    private OnItemClickListener        onItemClickListener   = null;
    private OnItemLongClickListener    onItemLongClickListener   = null;



    public CarInformationRVAdapter(Context context, int layoutId, List<GiftChatPageListBean> data) {
        super(layoutId, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftChatPageListBean item) {
        MiRingLayout civ_head = helper.getView(R.id.civ_head);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_data_time = helper.getView(R.id.tv_data_time);
        TextView tv_new_message = helper.getView(R.id.tv_new_message);
        RelativeLayout delete_rel = helper.getView(R.id.delete_rel);
        LinearLayout root_view_ll = helper.getView(R.id.root_view_ll);

        // The literal "刚刚" is shown as is; any other value is passed through
        // DateUtil.formatDisplayTime with an empty second argument.
        if(TextUtils.equals(item.getCreateTime(),"刚刚")){
            tv_data_time.setText(item.getCreateTime());
        }else {
            tv_data_time.setText(DateUtil.formatDisplayTime(item.getCreateTime(),""));
        }
        // An unread value of "0" or "-1" hides the badge. Any other value is parsed and shown
        // capped at 99, so "150" shows "99" and "5" shows "5".
        if(TextUtils.equals(item.getUnread(),"0")){
            tv_new_message.setVisibility(View.GONE);
        }else if(TextUtils.equals(item.getUnread(),"-1")){
            tv_new_message.setVisibility(View.GONE);
        }else {
            tv_new_message.setVisibility(View.VISIBLE);
            // Integer.valueOf parses the string, so the else branch relies on the unread value
            // being a decimal integer.
            if(Integer.valueOf(item.getUnread()) > 99){
                tv_new_message.setText("99");
            }else {
                tv_new_message.setText(item.getUnread());
            }
        }
        civ_head.setHttpImage(item.getAvatar());
        civ_head.setHttpRing(item.getAuthIconUrl());
        tv_title.setText(item.getNickName());
        tv_content.setText(item.getContent());
        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the user id as "linkId" and a fixed type of 0 to the opened activity.
                intent.putExtra("linkId",item.getUserId());
                intent.putExtra("type",0);
                intent.setClass(context, MyWorldActivity.class);
                context.startActivity(intent);
            }
        });
        delete_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a delete listener has been set.
                if (onDeleteListener != null) {
                    // indexOf searches the list at tap time using equals, so the index follows
                    // later inserts and removals. It gives the first equal item when there are
                    // duplicates, or -1 if the item is gone.
                    onDeleteListener.onDelete(v, data.indexOf(item));
                }
            }
        });

        root_view_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(v, data.indexOf(item));
                }
            }
        });

        root_view_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onLongItem(v, data.indexOf(item));
                }
                // Reports the long press as handled whether or not a listener is set, so the
                // platform does not follow it with a regular click.
                return true;
            }
        });
    }

    /**
     * 删除监听
     */
    public interface OnDeleteListener {
        void onDelete(View v, int i);
    }

    //设置删除监听
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        // Passing null clears the delete callback.
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnItemClickListener {
        void onItem(View v, int i);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier item-click callback, and null clears it.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 长按监听
     */
    public interface OnItemLongClickListener {
        void onLongItem(View v, int i);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        // Replaces any earlier long-click callback, and null clears it.
        this.onItemLongClickListener = onItemLongClickListener;
    }


}
