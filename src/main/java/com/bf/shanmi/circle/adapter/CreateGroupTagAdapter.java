/*
 * Lists group tags as chips, and in edit mode shows a delete icon on each real tag. The edit flag
 * is fixed at construction. In edit mode, the entry whose name equals the literal "添加标签" is drawn
 * as the add chip, with no delete icon. A tap on the delete icon passes the row's current position
 * to the registered DeleteGroupTag callback. That callback is then left to remove the item from
 * the list.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.circle.bean.GroupTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CreateGroupTagAdapter extends BaseQuickAdapter<GroupTagBean,BaseViewHolder> {
    private Context context;

    /**
     * Set only in the constructor, so switching modes needs a new adapter.
     */
    private boolean isEditTag;//是否是编辑状态

    public CreateGroupTagAdapter(Context context, List<GroupTagBean> list,boolean isEditTag) {
        super(R.layout.item_group_tag,list);
        this.context = context;
        this.isEditTag = isEditTag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupTagBean item) {
        if (item != null){
            // Only in edit mode is the add entry told apart by its exact name, so a renamed or
            // translated label would render as a deletable tag.
            if (isEditTag){
                //编辑状态。
                if ("添加标签".equals(item.getTagName())){
                    //设置标签名称
                    ((TextView)helper.getView(R.id.tv_tag_name)).setText(item.getTagName());
                    //设置可见性
                    helper.getView(R.id.iv_tag_del).setVisibility(View.GONE);
                    //背景
                    helper.itemView.setBackgroundResource(R.drawable.bg_labels_item_stroke_add);
                }else {
                    //设置标签名称
                    ((TextView)helper.getView(R.id.tv_tag_name)).setText(item.getTagName());
                    //设置可见性
                    helper.getView(R.id.iv_tag_del).setVisibility(View.VISIBLE);
                    //背景
                    helper.itemView.setBackgroundResource(R.drawable.bg_labels_item_stroke_tab);
                }
            }else {
                //非编辑状态
                //设置标签名称
                ((TextView)helper.getView(R.id.tv_tag_name)).setText(item.getTagName());
                //设置可见性
                helper.getView(R.id.iv_tag_del).setVisibility(View.GONE);
                //背景
                helper.itemView.setBackgroundResource(R.drawable.bg_labels_item_stroke_tab);
            }

            //移除
            helper.getView(R.id.iv_tag_del).setOnClickListener(new View.OnClickListener() {
                // The listener is attached on every bind, even when the icon is GONE. It replaces
                // the previous listener, so a recycled view never fires for an old item.
                @Override
                public void onClick(View view) {
                    // Taps that CheckUtils.isFastClick rejects are ignored and never reach the
                    // callback.
                    if (CheckUtils.isFastClick() == false) {
                        return;
                    }
                    if (mDeleteGroupTag != null){
                        // The position is read at click time rather than at bind time, so it stays
                        // correct after earlier rows are removed. It can be -1 if the holder is no
                        // longer attached.
                        mDeleteGroupTag.deleteGroupTag(helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface DeleteGroupTag{
        void deleteGroupTag(int position);
    }

    /**
     * Stays null until setDeleteGroupTag is called. Until then, taps on the delete icon do
     * nothing.
     */
    private DeleteGroupTag mDeleteGroupTag;

    public void setDeleteGroupTag(DeleteGroupTag mDeleteGroupTag) {
        this.mDeleteGroupTag = mDeleteGroupTag;
    }
}
