/*
 * Holds a single download-permission state as a string, such as the sample "0" in its comment.
 */
package com.bf.shanmi.mvp.model.entity;

public class AllowDownLoadBean {

    /**
     * allowDowloadState : 0
     */

    private String allowDowloadState;

    public String getAllowDowloadState() {
        return allowDowloadState;
    }

    public void setAllowDowloadState(String allowDowloadState) {
        this.allowDowloadState = allowDowloadState;
    }
}
