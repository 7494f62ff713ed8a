// Stand-in for RongCloud IM 2.x io.rong.imkit.fragment.ConversationFragment (not served): working replacement, one conversation's messages drawn by the registered providers, with an input bar.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The conversation comes from the URI (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..).
 * Rows are laid out per the provider's @ProviderTag: sent ones on the right, received ones on the
 * left under the sender's name, centred ones without a name, hidden ones not at all. The list
 * reloads on resume and whenever the store posts a change for this conversation; opening it marks
 * the conversation read.
 */
public class ConversationFragment extends UriFragment {
    /**
     * This stub fetches only the newest 500 messages, in one call per load; the RongCloud kit's
     * conversation screen loads older history in pages as the user scrolls up.
     */
    private static final int HISTORY_COUNT = 500;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private final List<UIMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    public Conversation.ConversationType getConversationType() {
        readUri();
        return conversationType;
    }

    public String getTargetId() {
        readUri();
        return targetId;
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    private void readUri() {
        Uri uri = getUri();
        if (conversationType == null && uri != null && uri.getLastPathSegment() != null) {
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readUri();
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setFragment(this);
        extension.setConversation(conversationType, targetId);
        extension.setExtensionClickListener(new RongExtension.IExtensionClickListener() {
            @Override
            public void onSendToggleClick(View v, String text) {
                sendText(text);
            }
        });
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RongMentionManager.getInstance().createInstance(conversationType, targetId, extension.getInputEditText());
        return root;
    }

    private void sendText(String text) {
        if (conversationType == null || targetId == null) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        RongMentionManager.getInstance().onSendToggleClick(content, text);
        extension.getInputEditText().setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        load(true);
    }

    private void load(boolean markRead) {
        if (conversationType == null || targetId == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, HISTORY_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                messages.clear();
                for (int i = result.size() - 1; i >= 0; i--) {
                    messages.add(UIMessage.obtain(result.get(i)));
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        if (markRead) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
    }

    private boolean isThisConversation(Conversation.ConversationType type, String id) {
        return type == conversationType && id != null && id.equals(targetId);
    }

    public void onEventMainThread(Message message) {
        if (isThisConversation(message.getConversationType(), message.getTargetId())) {
            load(message.getMessageDirection() == Message.MessageDirection.RECEIVE && isResumed());
        }
    }

    public void onEventMainThread(Conversation conversation) {
        if (isThisConversation(conversation.getConversationType(), conversation.getTargetId())) {
            load(false);
        }
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(GroupUserInfo groupUserInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(Group group) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    /**
     * There is no location sharing.
     */
    public boolean isLocationSharing() {
        return false;
    }

    /**
     * The body is empty in this stub, so nothing is shown; the RongCloud kit's method shows a
     * dialog asking whether to leave location sharing.
     */
    public void showQuitLocationSharingDialog(Activity activity) {
    }

    @Override
    public void onDestroyView() {
        RongMentionManager.getInstance().destroyInstance(conversationType, targetId);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private String senderName(UIMessage message) {
        String senderId = message.getSenderUserId();
        if (conversationType == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, senderId);
            if (member != null && member.getNickname() != null) {
                return member.getNickname();
            }
        }
        UserInfo info = message.getUserInfo();
        return info != null && info.getName() != null ? info.getName() : senderId;
    }

    private static class RowHolder {
        IContainerItemProvider.MessageProvider provider;
        TextView name;
        FrameLayout holder;
        View content;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UIMessage message = messages.get(position);
            Class contentClass = message.getContent().getClass();
            final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(contentClass);
            ProviderTag tag = RongContext.getInstance().getMessageProviderTag(contentClass);
            boolean center = tag != null ? tag.centerInHorizontal() : message.getContent() instanceof InformationNotificationMessage;
            boolean showPortrait = tag != null ? tag.showPortrait() : !(message.getContent() instanceof InformationNotificationMessage);
            boolean hide = tag != null && tag.hide();

            RowHolder holder = convertView == null ? null : (RowHolder) convertView.getTag();
            LinearLayout row;
            if (holder != null && holder.provider == provider) {
                row = (LinearLayout) convertView;
            } else {
                Context context = parent.getContext();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                holder = new RowHolder();
                holder.provider = provider;
                holder.name = new TextView(context);
                holder.name.setTextColor(Color.GRAY);
                holder.name.setTextSize(12);
                row.addView(holder.name);
                holder.holder = new FrameLayout(context);
                holder.content = provider.newView(context, holder.holder);
                holder.holder.addView(holder.content);
                row.addView(holder.holder);
                row.setTag(holder);
            }
            if (hide) {
                row.setVisibility(View.GONE);
                return row;
            }
            row.setVisibility(View.VISIBLE);
            boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
            int gravity = center ? Gravity.CENTER_HORIZONTAL : (send ? Gravity.END : Gravity.START);
            row.setGravity(gravity);
            holder.name.setVisibility(showPortrait && !center ? View.VISIBLE : View.GONE);
            holder.name.setText(senderName(message));
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(v.getContext(), conversationType, message.getUserInfo(), targetId);
                    }
                }
            });
            provider.bindView(holder.content, position, message);
            final View content = holder.content;
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener == null || !listener.onMessageClick(v.getContext(), v, message.getMessage())) {
                        provider.onItemClick(v, position, message.getContent(), message);
                    }
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener == null || !listener.onMessageLongClick(v.getContext(), v, message.getMessage())) {
                        provider.onItemLongClick(v, position, message.getContent(), message);
                    }
                    return true;
                }
            });
            return row;
        }
    }
}
