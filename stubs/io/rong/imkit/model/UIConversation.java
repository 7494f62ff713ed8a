// Stand-in for RongCloud IM 2.x io.rong.imkit.model.UIConversation (not served): working replacement, a row of the conversation list.
package io.rong.imkit.model;

import android.text.SpannableString;
import android.text.Spanned;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation conversation;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation uiConversation = new UIConversation();
        uiConversation.conversation = conversation;
        return uiConversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getConversationSenderId() {
        return conversation.getSenderUserId();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return conversation.getNotificationStatus();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public int getLatestMessageId() {
        return conversation.getLatestMessageId();
    }

    /**
     * The group or user name from the info cache, else the target id.
     */
    public String getUIConversationTitle() {
        String targetId = conversation.getTargetId();
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            if (group != null && group.getName() != null) {
                return group.getName();
            }
        } else {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (info != null && info.getName() != null) {
                return info.getName();
            }
        }
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : targetId;
    }

    public String getIconUrl() {
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            return group == null || group.getPortraitUri() == null ? null : group.getPortraitUri().toString();
        }
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        return info == null || info.getPortraitUri() == null ? null : info.getPortraitUri().toString();
    }

    /**
     * The registered provider's summary of the latest message, prefixed with the sender's name in
     * group chats when its @ProviderTag asks for it.
     */
    public Spanned getConversationContent() {
        MessageContent content = conversation.getLatestMessage();
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        @SuppressWarnings("unchecked")
        Spanned summary = provider.getContentSummary(content);
        if (summary == null) {
            summary = new SpannableString("");
        }
        ProviderTag tag = RongContext.getInstance().getMessageProviderTag(content.getClass());
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP && (tag == null || tag.showSummaryWithName())
                && conversation.getSenderUserId() != null) {
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(conversation.getSenderUserId());
            String name = sender != null && sender.getName() != null ? sender.getName() : conversation.getSenderUserId();
            return new SpannableString(name + ": " + summary);
        }
        return summary;
    }
}
