/*
 * Adapts a list of top-level comments and their visible replies to an expandable list: each
 * UserComment is a group row and each entry of its showReplyList() is a child row. Rows are
 * inflated once and reused through holder objects stored as view tags. Taps and long presses on
 * rows are not handled here; they are forwarded, with group and child positions and user ids, to
 * the reply, more and delete listeners set by the host. The last reply row of a group also carries
 * the expand-more control, which either moves the comment's page from 0 to 1 and refreshes the
 * list, or asks the more listener to extend that group.
 */
package com.bf.shanmi.index.find;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.mvp.model.entity.UserComment;
import com.bf.shanmi.mvp.model.entity.UserCommentReply;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * 评论适配器
 */
public class UserCommentExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference and read on every adapter call, so changes the host makes to this list
     * appear after notifyDataSetChanged.
     */
    private List<UserComment> commentBeanList; //一级评论集合
    /**
     * Compared with each comment's author id in getGroupView; a match shows the ivAuthor badge on
     * that row.
     */
    private String userId;
    private OnReplyListener onReplyListener;   //评论回复监听
    private OnMoreListener onMoreListener;      //评论回复更多
    private OnDeleteListener onDeleteListener;

    public UserCommentExpandAdapter(Context context, List<UserComment> commentBeanList, String userId) {
        this.context = context;
        this.commentBeanList = commentBeanList;
        this.userId = userId;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list counts as no children; the ternary below yields the list size, which
        // is never negative, so an empty list also gives 0.
        if (commentBeanList.get(groupPosition).showReplyList() == null) {
            return 0;
        }
        return commentBeanList.get(groupPosition).showReplyList().size() > 0 ? commentBeanList.get(groupPosition).showReplyList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads from showReplyList(), the same list used for the child count, so childPosition
        // ranges over the replies being shown rather than over getReplyList().
        return commentBeanList.get(groupPosition).showReplyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child ids into one long, so child 0 of group 1
        // and child 0 of group 2 get different ids.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 获取一级评论布局(组布局)
     *
     * @param groupPosition 组Id
     * @param isExpanded    是否展开
     * @param convertView   缓存View
     * @param parent        父容器
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder cached in the tag; otherwise the cached holder is reused and every field below is
        // rebound, because a recycled row still shows the last comment it held.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_index_find_user_item1, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        final UserComment item = commentBeanList.get(groupPosition);
        //设置头像
        ShanImageLoader.headWith(context, item.getFromUserAvatar(), holder.ivHead);
        //跳转用户信息
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyWorldActivity.class);
                // linkId carries the commenter's user id to the profile screen; the type extra is
                // fixed at 0 here and in reply rows.
                intent.putExtra("linkId", item.getFromUserId());
                intent.putExtra("type", 0);
                context.startActivity(intent);
            }
        });
        holder.tvFromUser.setText(item.getFromUser());
        // TextUtils.equals is null-safe, so a null userId matches only a null author id.
        if (TextUtils.equals(userId, item.getFromUserId())) {
            holder.ivAuthor.setVisibility(View.VISIBLE);
        } else {
            holder.ivAuthor.setVisibility(View.GONE);
        }
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(CommenUtils.toDate(item.getCreateTime(),"yyyy-MM-dd HH:mm"));
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyListener != null) {
                    // true marks a reply to a top-level comment; the comment's own id is passed as
                    // the target.
                    onReplyListener.onReplyListener(groupPosition, true, item.getId(), item.getFromUserId(), item.getFromUser(), item.getFromUserAvatar());
                }
            }
        });
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onDeleteListener != null) {
                    // childPosition is -1 because a group row has no child index; returning false
                    // leaves the long press unconsumed.
                    onDeleteListener.onDeleteListener(true, groupPosition, -1, item.getFromUserId());
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * 获取二级评论布局(子布局)
     *
     * @param groupPosition 组Id
     * @param childPosition 子Id
     * @param isLastChild   是否是最后一个
     * @param convertView   缓存View
     * @param parent        父容器
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_index_find_user_item2, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final UserCommentReply item = commentBeanList.get(groupPosition).showReplyList().get(childPosition);
        ShanImageLoader.headWith(context, item.getReplyUserAvatar(), holder.ivHead);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyWorldActivity.class);
                intent.putExtra("linkId", item.getReplyUserId());
                intent.putExtra("type", 0);
                context.startActivity(intent);
            }
        });
        holder.tvFromUser.setText(item.getReplyUser());
        // Reply rows always show the "to" user; group rows never set these views.
        holder.ivToUser.setVisibility(View.VISIBLE);
        holder.tvToUser.setVisibility(View.VISIBLE);
        holder.tvToUser.setText(item.getToUser());
        holder.tvContent.setText(item.getContent());
        holder.tvTime.setText(CommenUtils.toDate(item.getCreateTime(),"yyyy-MM-dd HH:mm"));
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReplyListener != null) {
                    // false marks a reply to a reply; the id is still the parent comment's, while
                    // the user fields name the replier being answered.
                    onReplyListener.onReplyListener(groupPosition, false, commentBeanList.get(groupPosition).getId(), item.getReplyUserId(), item.getReplyUser(), item.getReplyUserAvatar());
                }
            }
        });
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onDeleteListener != null) {
                    // Passes the pressed reply's position inside its group together with the
                    // replier's id.
                    onDeleteListener.onDeleteListener(false, groupPosition, childPosition, item.getReplyUserId());
                }
                return false;
            }
        });

        // Only the last shown reply of a group carries the more control; the else branch hides it
        // on every other child, which also clears it on recycled rows.
        if (childPosition == commentBeanList.get(groupPosition).showReplyList().size() - 1) {
            //判断是否还有未展示的回复
            if (commentBeanList.get(groupPosition).getReplyNum() <= commentBeanList.get(groupPosition).showReplyList().size()) {
                // The control hides once the shown count reaches getReplyNum(); e.g. replyNum 10
                // with 3 replies shown leaves it visible.
                holder.llMore.setVisibility(View.GONE);
            } else {
                holder.llMore.setVisibility(View.VISIBLE);
            }
            //第一次展开已有数据，之后加载更多数据
            if (commentBeanList.get(groupPosition).getPage() == 0) {
                // On page 0 the label counts replies loaded but not yet shown: a replyList of size
                // 10 with defaultShowSize 3 reads 展开7条评论.
                holder.tvMore.setText("展开" + (commentBeanList.get(groupPosition).getReplyList().size() - commentBeanList.get(groupPosition).getDefaultShowSize()) + "条评论");
            } else {
                holder.tvMore.setText("展开更多评论");
            }
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap only moves page 0 to 1 and redraws, revealing replies already
                    // held locally; later taps hand the group position to onMoreListener.
                    if (commentBeanList.get(groupPosition).getPage() == 0) {
                        commentBeanList.get(groupPosition).setPage(1);
                        notifyDataSetChanged();
                    } else {
                        if (onMoreListener != null) {
                            onMoreListener.onMoreListener(groupPosition);
                        }
                    }
                }
            });
        } else {
            holder.llMore.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list dispatch clicks on reply rows.
        return true;
    }

    /**
     * 评论回复接口
     * type：区分一级评论or二级评论
     */
    public interface OnReplyListener {
        /**
         * id is always the top-level comment's id for both types; userId, userName and avatar
         * describe the person being answered.
         */
        void onReplyListener(int position, boolean type, String id, String userId, String userName, String avatar);
    }

    public interface OnMoreListener {
        /**
         * position is the group whose replies should be extended beyond those already loaded.
         */
        void onMoreListener(int position);
    }

    public interface OnDeleteListener {
        /**
         * type true means a top-level comment with childPosition -1; false means the reply at
         * childPosition in group position. userId is the author of the pressed row.
         */
        void onDeleteListener(boolean type, int position, int childPosition, String userId);
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Caches the reply row's subviews so rebinding avoids repeated findViewById calls.
     */
    private class ChildHolder {
        ImageView ivHead;           //头像
        TextView tvFromUser;        //用户名
        ImageView ivToUser;
        TextView tvToUser;
        TextView tvContent;         //评论内容
        TextView tvTime;            //评论时间
        TextView tvReply;           //评论回复
        LinearLayout llMore;        //更多回复
        TextView tvMore;
        ConstraintLayout rootLayout;
        ImageView ivAuthor;         //作者

        public ChildHolder(View view) {
            rootLayout = view.findViewById(R.id.rootLayout);
            ivHead = view.findViewById(R.id.ivHead);
            tvFromUser = view.findViewById(R.id.tvFromUser);
            ivToUser = view.findViewById(R.id.ivToUser);
            tvToUser = view.findViewById(R.id.tvToUser);
            ivAuthor = view.findViewById(R.id.ivAuthor);
            tvContent = view.findViewById(R.id.tvContent);
            tvTime = view.findViewById(R.id.tvTime);
            tvReply = view.findViewById(R.id.tvReply);
            llMore = view.findViewById(R.id.llMore);
            tvMore = view.findViewById(R.id.tvMore);
        }
    }

    /**
     * Same fields and lookups as ChildHolder, applied to the group layout; getGroupView binds only
     * some of them.
     */
    private class GroupHolder {
        ImageView ivHead;           //头像
        TextView tvFromUser;        //用户名
        ImageView ivToUser;
        TextView tvToUser;
        TextView tvContent;         //评论内容
        TextView tvTime;            //评论时间
        TextView tvReply;           //评论回复
        LinearLayout llMore;        //更多回复
        TextView tvMore;
        ConstraintLayout rootLayout;
        ImageView ivAuthor;         //作者

        public GroupHolder(View view) {
            rootLayout = view.findViewById(R.id.rootLayout);
            ivHead = view.findViewById(R.id.ivHead);
            tvFromUser = view.findViewById(R.id.tvFromUser);
            ivToUser = view.findViewById(R.id.ivToUser);
            tvToUser = view.findViewById(R.id.tvToUser);
            ivAuthor = view.findViewById(R.id.ivAuthor);
            tvContent = view.findViewById(R.id.tvContent);
            tvTime = view.findViewById(R.id.tvTime);
            tvReply = view.findViewById(R.id.tvReply);
            llMore = view.findViewById(R.id.llMore);
            tvMore = view.findViewById(R.id.tvMore);
        }
    }

}
