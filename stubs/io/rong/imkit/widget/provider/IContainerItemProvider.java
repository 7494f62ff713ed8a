// Stand-in for RongCloud IM 2.x io.rong.imkit.widget.provider.IContainerItemProvider (not served): working replacement, the row renderer contract of the conversation screen.
package io.rong.imkit.widget.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /**
     * Renders one message type, named by the subclass's @ProviderTag(messageContent = ...). The
     * conversation screen calls newView once per row view, bindView for every message shown in it,
     * onItemClick / onItemLongClick on taps of the view, and getContentSummary for the
     * conversation list.
     */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View view, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);

        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /**
         * Default: a dialog whose only action deletes the message.
         */
        public void onItemLongClick(final View view, final int position, K content, final UIMessage message) {
            new AlertDialog.Builder(view.getContext())
                    .setItems(new String[]{"删除消息"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onItemLongClickAction(view, position, message);
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        }
                    })
                    .show();
        }

        /**
         * Called when the delete action of the default long-click dialog is chosen.
         */
        public void onItemLongClickAction(View view, int position, UIMessage message) {
        }
    }
}
