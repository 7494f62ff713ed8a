/*
 * Binds a list of FriendsBean rows to item_friends_list, showing the avatar, the name with the
 * search keyword highlighted, and the shanmi id line. Unless isHide is set, it also shows an
 * online or offline label. A row click goes to the OnItemClick set by the caller, or, if none is
 * set, opens a RongIM private chat with that friend. setDatas replaces the list and refreshes the
 * whole adapter.
 */
package com.bf.shanmi.view.city;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * 好友列表：头像、昵称（搜索关键字高亮）、闪米号、在线状态。
 * 设置了 OnItemClick 时点击回调选中的好友（如转赠卡券），否则进入与该好友的私聊。
 */
public class FriendsAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<FriendsBean> mDatas;
    private String keyword;
    /**
     * true 时不显示在线状态
     */
    private boolean isHide;
    private OnItemClick onItemClick;

    public FriendsAdapter(Context context, List<FriendsBean> datas, String keyword, boolean isHide) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.mDatas = datas == null ? new ArrayList<FriendsBean>() : datas;
        this.keyword = keyword;
        this.isHide = isHide;
    }

    public void setDatas(List<FriendsBean> datas) {
        this.mDatas = datas == null ? new ArrayList<FriendsBean>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_friends_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FriendsBean bean = mDatas.get(position);
        ImageView ivHead = holder.getView(R.id.ivHead);
        TextView tvNickName = holder.getView(R.id.tvNickName);
        TextView tvOnline = holder.getView(R.id.tvOnline);
        ShanImageLoader.headWith(mContext, bean.getAvatar(), ivHead);
        String name = bean.getName() == null ? "" : bean.getName();
        // The search keyword is highlighted in the name.
        if (!TextUtils.isEmpty(keyword) && name.contains(keyword)) {
            SpannableString spannable = new SpannableString(name);
            int start = name.indexOf(keyword);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9F00")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNickName.setText(spannable);
        } else {
            tvNickName.setText(name);
        }
        // A missing id leaves the label followed by nothing.
        holder.setText(R.id.tvSmNum, "闪米号：" + (bean.getShanmi_id() == null ? "" : bean.getShanmi_id()));
        if (isHide) {
            tvOnline.setVisibility(View.GONE);
        } else {
            tvOnline.setVisibility(View.VISIBLE);
            // Only the string "1" counts as online; any other value, including null, shows
            // offline.
            tvOnline.setText(TextUtils.equals("1", bean.getOnlineType()) ? "在线" : "离线");
        }
        // A new listener is set on every bind, so a recycled row always acts on its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The friend's name is passed as both user_name and remarkName.
                    onItemClick.onItemClick(bean.getName(), bean.getAvatar(), bean.getUserid(), bean.getName());
                } else {
                    RongIM.getInstance().startPrivateChat(mContext, bean.getUserid(), bean.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClick {
        void onItemClick(String user_name, String user_icon, String userId, String remarkName);
    }
}
