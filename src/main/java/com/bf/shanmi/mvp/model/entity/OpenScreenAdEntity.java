/*
 * Read-only record of four Strings with no setters: adUrl, jumpUrl, showSeconds and validiteDate.
 * Because showSeconds is text, a caller must parse it before using it for timing.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class OpenScreenAdEntity implements Serializable {
    private String adUrl;
    private String jumpUrl;
    private String showSeconds;
    private String validiteDate;

    public String getAdUrl() {
        return adUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShowSeconds() {
        return showSeconds;
    }

    public String getValiditeDate() {
        return validiteDate;
    }
}
