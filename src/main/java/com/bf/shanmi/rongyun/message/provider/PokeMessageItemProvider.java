/*
 * Shows a poke message as a centered line of text with no portrait. A received poke names the
 * sender, and a sent one names the peer. Names come from the kit's user-info cache, and a generic
 * pronoun is used when no entry is found.
 */
package com.bf.shanmi.rongyun.message.provider;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.rongyun.message.PokeMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import me.jessyan.art.utils.LogUtils;

@ProviderTag(messageContent = PokeMessage.class, showReadState = true, showSummaryWithName = false, showPortrait = false, showProgress = false, centerInHorizontal = true)
public class PokeMessageItemProvider extends IContainerItemProvider.MessageProvider<PokeMessage> {


    @Override
    public void bindView(View view, int i, PokeMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // For received messages, the sender id identifies the other user.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            if (content != null) {
                holder.tvContent.setText("");
            }
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getMessage().getSenderUserId());
            if (userInfo != null) {
                // The name is HTML-escaped before Html.fromHtml, so markup in a nickname shows as
                // literal text. String.valueOf turns a null name into the text "null".
                String str = "\"" + TextUtils.htmlEncode(String.valueOf(userInfo.getName())) + "\"戳了戳我";
                holder.tvContent.setText(Html.fromHtml(str));
            } else {
                holder.tvContent.setText("他戳了戳我");
            }
        } else {
            // For sent messages the local user is the sender, so the target id is looked up
            // instead.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getMessage().getTargetId());
            LogUtils.debugInfo(message.getMessage().getSenderUserId() + "发送方" + message.getMessage().getTargetId());
            if (userInfo != null) {
                String str = "我戳了戳\"" + TextUtils.htmlEncode(String.valueOf(userInfo.getName())) + "\"";
                holder.tvContent.setText(Html.fromHtml(str));
            } else {
                holder.tvContent.setText("我戳了戳他");
            }
        }
    }

    @Override
    public Spannable getContentSummary(PokeMessage content) {
        // The conversation-list summary is fixed and ignores the content.
        return new SpannableString("[戳一戳]");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_poke, null);
        ViewHolder holder = new ViewHolder();
        holder.tvContent = view.findViewById(R.id.tv_poke_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, PokeMessage content, UIMessage message) {

    }

    private static class ViewHolder {
        TextView tvContent;
    }
}
