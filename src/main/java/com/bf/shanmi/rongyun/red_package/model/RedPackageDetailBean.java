/*
 * Holds one red envelope's details and exposes only getters. It is Serializable so it can travel
 * in a Bundle, where ConversationFragmentEx reads it back under the key bean. Times are longs and
 * status is a string code: that fragment treats "2" as expired and "0" as waiting to be received,
 * and compares fromUserId with the logged-in user.
 */
package com.bf.shanmi.rongyun.red_package.model;

import java.io.Serializable;

public class RedPackageDetailBean implements Serializable {
    private String fromUserId;
    private String content;
    /**
     * The sun amount is kept as text, not as a number.
     */
    private String sun;
    /**
     * Compared as text, for example "2" or "0", so read it with equals rather than as a number.
     */
    private String status;
    private String id;
    private String appealType;
    private long createTime;
    private String nicknameB;
    private long receiveTime;
    private long expectedTime;
    private String receiveHours;
    private long returnTime;
    private long settlementTime;
    private long appealTime;
    private String nickname;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getContent() {
        return content;
    }

    public String getSun() {
        return sun;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getAppealType() {
        return appealType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNicknameB() {
        return nicknameB;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public long getExpectedTime() {
        return expectedTime;
    }

    public String getReceiveHours() {
        return receiveHours;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public long getSettlementTime() {
        return settlementTime;
    }

    public long getAppealTime() {
        return appealTime;
    }

    public String getNickname() {
        return nickname;
    }
}
