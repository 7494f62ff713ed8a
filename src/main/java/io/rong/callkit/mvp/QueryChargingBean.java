package io.rong.callkit.mvp;

/**
 * Total of a finished call returned by POST /api/v1/connection/queryCharging: its length in minutes
 * and the sunshine it cost, both shown as they come.
 */
public class QueryChargingBean {
    private String duration;
    private String sun;

    public String getDuration() {
        return duration;
    }

    public String getSun() {
        return sun;
    }
}
