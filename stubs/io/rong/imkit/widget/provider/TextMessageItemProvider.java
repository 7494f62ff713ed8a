// Stand-in for RongCloud IM 2.x built-in message rows (not served): working replacement, one text line for the built-in message types.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Used for every content class without a registered provider: texts show their words, the other
 * built-in types a bracketed label.
 */
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return view;
    }

    @Override
    public void bindView(View view, int position, MessageContent content, UIMessage message) {
        TextView text = (TextView) view;
        text.setText(getContentSummary(content));
        if (content instanceof InformationNotificationMessage) {
            text.setTextColor(Color.GRAY);
            text.setBackgroundColor(Color.TRANSPARENT);
        } else {
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND ? 0xFFB6E3FF : 0xFFFFFFFF);
        }
    }

    /**
     * This stub summarizes every built-in content type (text, image, voice, location, rich content
     * and information notices) and falls back to a fixed label for others, while the library's
     * TextMessageItemProvider renders and summarizes only TextMessage content.
     */
    @Override
    public Spannable getContentSummary(MessageContent content) {
        String text;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            text = "[图片]";
        } else if (content instanceof VoiceMessage) {
            text = "[语音] " + ((VoiceMessage) content).getDuration() + "\"";
        } else if (content instanceof LocationMessage) {
            text = "[位置] " + (((LocationMessage) content).getPoi() == null ? "" : ((LocationMessage) content).getPoi());
        } else if (content instanceof RichContentMessage) {
            text = "[图文] " + (((RichContentMessage) content).getTitle() == null ? "" : ((RichContentMessage) content).getTitle());
        } else if (content instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) content).getMessage();
        } else {
            text = "[消息]";
        }
        return new SpannableString(text == null ? "" : text);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
