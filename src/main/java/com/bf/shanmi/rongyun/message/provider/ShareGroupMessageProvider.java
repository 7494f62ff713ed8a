/*
 * Renders a shared-group card in a Rong IM conversation and, on tap, asks a presenter whether the
 * logged-in user belongs to that group, then navigates based on the reply. onItemClick saves the
 * tapped card's group id, name, cover and view in fields. handleMessage reads those fields later,
 * when the presenter calls back with what 25, so they always describe the most recently tapped
 * card. newView builds a ViewHolder and stores it in the view tag, and bindView reads it from
 * there to fill in cover, title, description and tags.
 */
package com.bf.shanmi.rongyun.message.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.RongGroupPresenter;
import com.bf.shanmi.rongyun.message.IPluginClickListener;
import com.bf.shanmi.rongyun.message.PersonalLetterMessage;
import com.bf.shanmi.rongyun.message.ShareGroupMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Registers this provider for ShareGroupMessage content, with no send progress and with read state
 * shown.
 */
@ProviderTag(messageContent = ShareGroupMessage.class, showProgress = false, showReadState = true)
public class ShareGroupMessageProvider extends IContainerItemProvider.MessageProvider<ShareGroupMessage> implements IView {

    /**
     * Created on the first accepted tap and reused for later taps.
     */
    private RongGroupPresenter rongGroupPresenter;

    /**
     * Start empty and are overwritten on each accepted tap; handleMessage reads them after the
     * presenter replies.
     */
    private String groupId = "";
    private String groupName = "";
    private String groupCover = "";
    private List<BaseVideoBean> videoBeans;
    private View mView;
    /**
     * Set only by the second constructor, so it is null when the no-argument constructor is used.
     */
    IPluginClickListener<PersonalLetterMessage> listener;

    public ShareGroupMessageProvider() {
    }

    public ShareGroupMessageProvider(IPluginClickListener<PersonalLetterMessage> listener) {
        this.listener = listener;
    }

    /**
     * The loading and message callbacks are left empty, so only handleMessage has a visible effect
     * for this view.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void handleMessage(Message message) {
        if (null == message)
            return;
        switch (message.what) {
            case 25:
                // mView is null until the first tap, so a reply that arrives before any tap is
                // dropped.
                if (mView != null && groupId != null) {
                    // An arg1 of 1 opens the group chat and -1 shows a "not found or dissolved"
                    // toast. Any other value opens GroupExplainActivity with the group id under
                    // the "id" extra.
                    if (message.arg1 == 1) {
                        RongCallKitUtils.toGroupChatActivity(mView.getContext(), groupId, groupName, groupCover);
                    } else if (message.arg1 == -1) {
                        Toast.makeText(mView.getContext(), "圈子不存在或已解散", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(mView.getContext(), GroupExplainActivity.class);
                        intent.putExtra("id", groupId);
                        mView.getContext().startActivity(intent);
                    }
                }
                break;
        }
    }

    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_share_group, null);
        ViewHolder holder = new ViewHolder();
        holder.ivHead = view.findViewById(R.id.ivHead);
        holder.tvTitle = view.findViewById(R.id.tvTitle);
        holder.tvContent = view.findViewById(R.id.tvContent);
        holder.tvTag = view.findViewById(R.id.tvTag);
        // The holder goes into the tag so bindView can reach the child views without calling
        // findViewById again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ShareGroupMessage groupMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The cover is loaded with a 7dp corner radius, converted to pixels.
        ShanImageLoader.cornerWith(view.getContext(), groupMessage.getCover(), holder.ivHead, ShanCommonUtil.dip2px(7));
        holder.tvTitle.setText(groupMessage.getGroupName());
        holder.tvContent.setText(groupMessage.getDescr());
        // A null or empty tag hides the label. Commas are shown as separators, so "a,b" is
        // displayed as "a | b".
        if (!TextUtils.isEmpty(groupMessage.getTag())) {
            holder.tvTag.setVisibility(View.VISIBLE);
            if (groupMessage.getTag().contains(",")) {
                holder.tvTag.setText(groupMessage.getTag().replace(",", " | "));
            } else {
                holder.tvTag.setText(groupMessage.getTag());
            }
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(ShareGroupMessage groupMessage) {
        // The conversation list summary is the same fixed label for every group card, whatever its
        // content.
        Spannable spannableString = new SpannableString("[圈子名片]");
        return spannableString;
    }

    @Override
    public void onItemClick(View mView, int i, ShareGroupMessage groupMessage, UIMessage uiMessage) {
        // When CheckUtils.isFastClick() returns false, the tap is ignored and no state changes.
        if (!CheckUtils.isFastClick()) {
            return;
        }
        if (null == groupMessage)
            return;
        // The view and group data must be stored before the request is sent, because handleMessage
        // needs them for the reply.
        this.mView = mView;
        groupId = groupMessage.getGroupId();
        groupName = groupMessage.getGroupName();
        groupCover = groupMessage.getCover();
        if (rongGroupPresenter == null) {
            rongGroupPresenter = new RongGroupPresenter(ArtUtils.obtainAppComponentFromContext(mView.getContext()));
        }
        // No request is made if the group id is null or nobody is logged in, so that tap does
        // nothing.
        if (groupId != null) {
            if (LoginUserInfoUtil.getLoginUserInfoBean() != null) {
                // Message.obtain(this, ...) makes this provider the message target, so the
                // presenter's answer comes back to handleMessage.
                rongGroupPresenter.checkGroupUser(Message.obtain(this, ""), groupId, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        }
    }

    @Override
    public void onItemLongClickAction(View view, int i, UIMessage uiMessage) {

    }

    private static class ViewHolder {
        private ImageView ivHead;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTag;
    }
}
