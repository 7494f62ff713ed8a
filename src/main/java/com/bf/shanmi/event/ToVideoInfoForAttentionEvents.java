/*
 * Immutable event that links a user id to that user's new follow state. The state is kept as a
 * String, not a boolean, so receivers compare it as text.
 */
package com.bf.shanmi.event;

/**
 * 视频详情页中关注状态变化
 */
public class ToVideoInfoForAttentionEvents {
    private String userId;
    private String isAttention;//关注状态

    public ToVideoInfoForAttentionEvents(String userId, String isAttention) {
        this.userId = userId;
        this.isAttention = isAttention;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsAttention() {
        return isAttention;
    }
}
