/*
 * Shows comments as rows of avatar, sender name and text in a RecyclerView that seems to scroll
 * without end. getItemCount reports Integer.MAX_VALUE for a non-empty list, and onBindViewHolder
 * maps each adapter position back into the list with a modulo, so the comments repeat in order.
 * The adapter keeps the caller's list and does not copy it.
 */
package com.bf.shanmi.index.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.UserComment;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * 评论列表item预览
 */
public class UserCommentPreviewAdapter extends RecyclerView.Adapter<UserCommentPreviewAdapter.ViewHolder> {
    /**
     * The caller's list, held by reference, so changes to it appear after the adapter is notified.
     */
    private final List<UserComment> comments;
    private final Context mContext;

    public UserCommentPreviewAdapter(Context context, List<UserComment> comments) {
        this.mContext = context;
        this.comments = comments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_index_find_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 3 comments, position 7 binds 7 % 3 = 1, the second comment. Each of the three
        // fields repeats the same lookup.
        ShanImageLoader.headWith(mContext, comments.get(position % comments.size()).getFromUserAvatar(), holder.ivHead);
        holder.tvName.setText(comments.get(position % comments.size()).getFromUser());
        holder.tvContent.setText(comments.get(position % comments.size()).getContent());
    }

    /**
     * An empty list reports 0, so onBindViewHolder is never called and never divides by a size of
     * zero.
     */
    @Override
    public int getItemCount() {
        // endless scrolling: positions wrap around the list
        return comments.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Looks up the three row views once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName, tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivHead);
            tvName = itemView.findViewById(R.id.tvName);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }

}
