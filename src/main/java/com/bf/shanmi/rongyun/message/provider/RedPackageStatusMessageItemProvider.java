/*
 * Shows a notice that a sunshine packet was claimed, as a centered line without a portrait. A
 * received notice names the sender as the one who claimed your packet. A sent one names the target
 * as the owner of the packet you claimed. Names come from the kit's user-info cache, and a generic
 * pronoun stands in when no entry is cached.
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
import com.bf.shanmi.rongyun.message.RedPackageStatusMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import me.jessyan.art.utils.LogUtils;

@ProviderTag(messageContent = RedPackageStatusMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class RedPackageStatusMessageItemProvider extends IContainerItemProvider.MessageProvider<RedPackageStatusMessage> {

    @Override
    public void bindView(View view, int i, RedPackageStatusMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getMessage().getSenderUserId());
            if (userInfo != null) {
                // Only the name is HTML-escaped. The font tag is left raw so Html.fromHtml colors
                // the word orange, while markup inside a nickname shows as plain text.
                String str = TextUtils.htmlEncode(String.valueOf(userInfo.getName())) + "领取了你的" + "<font color='#FF8734'>阳光</font>";
                holder.tvContent.setText(Html.fromHtml(str));
            } else {
                holder.tvContent.setText("他领取了你的阳光");
            }
        } else {
            // On the sending side the local user is the sender, so the peer's info is looked up by
            // target id.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getMessage().getTargetId());
            LogUtils.debugInfo(message.getMessage().getSenderUserId() + "发送方" + message.getMessage().getTargetId());
            if (userInfo != null) {
                String str = "你领取了" + TextUtils.htmlEncode(String.valueOf(userInfo.getName())) + "的" + "<font color='#FF8734'>阳光</font>";
                holder.tvContent.setText(Html.fromHtml(str));
            } else {
                holder.tvContent.setText("你领取他的阳光");
            }
        }
    }

    @Override
    public Spannable getContentSummary(RedPackageStatusMessage content) {
        // The summary is fixed and ignores the message content.
        return new SpannableString("[阳光已领取]");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_red_package_status, null);
        ViewHolder holder = new ViewHolder();
        holder.tvContent = view.findViewById(R.id.tv_red_package_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, RedPackageStatusMessage content, UIMessage message) {

    }


    private static class ViewHolder {
        TextView tvContent;
    }
}
