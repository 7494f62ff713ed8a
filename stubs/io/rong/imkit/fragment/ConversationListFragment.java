// Stand-in for RongCloud IM 2.x io.rong.imkit.fragment.ConversationListFragment (not served): working replacement, the current user's conversations with summary and unread count.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The types listed are the query parameter names of the URI
 * (rong://&lt;package&gt;/conversationlist?private=false&amp;group=false); without any, every type.
 * A tap opens the conversation unless the list behaviour listener consumes it.
 */
public class ConversationListFragment extends UriFragment {
    private final List<UIConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation conversation = conversations.get(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(view.getContext(), view, conversation)) {
                    RongIM.getInstance().startConversation(view.getContext(), conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                // With no listener, or one that returns false, a long press does nothing in this
                // stub; the RongCloud kit's list then offers a menu to pin or delete the
                // conversation.
                return listener != null && listener.onConversationLongClick(view.getContext(), view, conversations.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        Uri uri = getUri();
        if (uri != null && uri.isHierarchical()) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // Only whether a type's parameter is present counts here, not its value. A type
                // given as true is listed like any other, never folded into one aggregated row as
                // the RongCloud kit does.
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[types.size()]);
    }

    private void reload() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                conversations.clear();
                for (Conversation conversation : result) {
                    conversations.add(UIConversation.obtain(conversation));
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types());
    }

    public void onEventMainThread(Message message) {
        reload();
    }

    public void onEventMainThread(Conversation conversation) {
        reload();
    }

    public void onEventMainThread(UserInfo userInfo) {
        refresh();
    }

    public void onEventMainThread(Group group) {
        refresh();
    }

    public void onEventMainThread(GroupUserInfo groupUserInfo) {
        refresh();
    }

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private static class RowHolder {
        TextView title;
        TextView time;
        TextView content;
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public UIConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            LinearLayout row;
            if (convertView == null) {
                Context context = parent.getContext();
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                LinearLayout top = new LinearLayout(context);
                holder = new RowHolder();
                holder.title = new TextView(context);
                holder.title.setTextColor(Color.BLACK);
                holder.title.setTextSize(16);
                top.addView(holder.title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                holder.time = new TextView(context);
                holder.time.setTextColor(Color.GRAY);
                top.addView(holder.time);
                row.addView(top);
                holder.content = new TextView(context);
                holder.content.setTextColor(Color.GRAY);
                holder.content.setSingleLine(true);
                row.addView(holder.content);
                row.setTag(holder);
            } else {
                row = (LinearLayout) convertView;
                holder = (RowHolder) row.getTag();
            }
            UIConversation conversation = conversations.get(position);
            int unread = conversation.getUnReadMessageCount();
            holder.title.setText(unread > 0 ? conversation.getUIConversationTitle() + " (" + unread + ")" : conversation.getUIConversationTitle());
            holder.time.setText(conversation.getUIConversationTime() > 0
                    ? DateFormat.format("MM-dd HH:mm", conversation.getUIConversationTime()) : "");
            holder.content.setText(conversation.getConversationContent());
            return row;
        }
    }
}
