/*
 * Mutable event object carrying one user's display and identity fields plus a top flag. It is
 * built by one of two constructors and exposed through plain getters and setters.
 */
package me.jessyan.armscomponent.commonsdk.event;

public class TransferCardVouchersEvent {
    private String name;
    private String shanmi_id;
    private String avatar;
    private String onlineType;
    private String authType;
    private String userid;
    private String imId;
    private String initial;
    private boolean isTop;

    /**
     * Sets all nine fields; shanmi_id comes second in this parameter list, before avatar.
     */
    public TransferCardVouchersEvent(String name,String shanmi_id, String avatar, String onlineType,String authType, String userid, String imId,String initial,boolean isTop) {
        this.name = name;
        this.shanmi_id = shanmi_id;
        this.avatar = avatar;
        this.onlineType = onlineType;
        this.authType = authType;
        this.userid = userid;
        this.imId = imId;
        this.initial = initial;
        this.isTop = isTop;
    }

    /**
     * Short form for callers that have only a name, avatar, shanmi_id and user id. Its argument
     * order differs from the full constructor, with avatar before shanmi_id. The other string
     * fields stay null and isTop stays false.
     */
    public TransferCardVouchersEvent(String name, String avatar, String shanmi_id,String userid) {
        this.name = name;
        this.avatar = avatar;
        this.shanmi_id = shanmi_id;
        this.userid = userid;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShanmi_id() {
        return shanmi_id;
    }

    public void setShanmi_id(String shanmi_id) {
        this.shanmi_id = shanmi_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(String onlineType) {
        this.onlineType = onlineType;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /**
     * The field isTop gives the accessor names isTop and setTop, following the usual bean naming
     * for a boolean.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
