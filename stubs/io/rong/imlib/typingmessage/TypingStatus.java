// Stand-in for RongCloud IM 2.x io.rong.imlib.typingmessage.TypingStatus (not served): working replacement, who is typing what.
package io.rong.imlib.typingmessage;

/**
 * One user typing in a conversation. typingContentType is the object name of the message type
 * being typed (for example the TextMessage tag value).
 */
public class TypingStatus {
    private String userId;
    private String typingContentType;
    private long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getTypingContentType() {
        return typingContentType;
    }

    public long getSentTime() {
        return sentTime;
    }
}
