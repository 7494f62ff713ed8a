/*
 * Mutable event object carrying a kind id, an operation type string and an int type; the
 * constructor sets all three, and setters let a receiver change them.
 */
package me.jessyan.armscomponent.commonsdk.event;

public class CleanVideoListEvent {
    private String kindId;
    private String opType;
    private int    type;

    public CleanVideoListEvent(String kindId, String opType, int type) {
        this.kindId = kindId;
        this.opType = opType;
        this.type = type;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
