/*
 * Immutable event holding a single int message type, which is set in the constructor and read
 * through its getter.
 */
package com.bf.shanmi.event;

/**
 * 消息页类型切换
 */
public class MessageTypeEvent {
    private int messageType;//消息类型

    public MessageTypeEvent(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }
}
