// Stand-in for RongCloud IM 2.x io.rong.imkit.mention.RongMentionManager (not served): working replacement, @-mentions typed into the open conversation's input.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The open conversation screen registers its input with createInstance. mentionMember (from a
 * member picker) appends "@name " to that input; when the text is sent, onSendToggleClick puts
 * the users whose "@name" is still in the text into the content's MentionedInfo.
 */
public class RongMentionManager {
    private static final RongMentionManager sInstance = new RongMentionManager();

    private Conversation.ConversationType conversationType;
    private String targetId;
    private EditText editText;
    private final List<UserInfo> mentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return sInstance;
    }

    public void createInstance(Conversation.ConversationType type, String targetId, EditText editText) {
        this.conversationType = type;
        this.targetId = targetId;
        this.editText = editText;
        mentioned.clear();
    }

    public void destroyInstance(Conversation.ConversationType type, String targetId) {
        if (type == conversationType && targetId != null && targetId.equals(this.targetId)) {
            conversationType = null;
            this.targetId = null;
            editText = null;
            mentioned.clear();
        }
    }

    public void mentionMember(UserInfo userInfo) {
        if (userInfo == null || editText == null) {
            return;
        }
        mentioned.add(userInfo);
        String at = "@" + userInfo.getName() + " ";
        String text = editText.getText().toString();
        if (text.endsWith("@")) {
            editText.getText().replace(text.length() - 1, text.length(), at);
        } else {
            editText.getText().append(at);
        }
        editText.setSelection(editText.getText().length());
    }

    public void onSendToggleClick(MessageContent content, String text) {
        List<String> ids = new ArrayList<>();
        for (UserInfo info : mentioned) {
            if (text != null && text.contains("@" + info.getName()) && !ids.contains(info.getUserId())) {
                ids.add(info.getUserId());
            }
        }
        if (!ids.isEmpty()) {
            content.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null));
        }
        mentioned.clear();
    }
}
