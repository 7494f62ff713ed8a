/*
 * Write-only body holding the reported user id, the chosen type id, images and a reason. Values
 * are set through setters and are read back only by serialization.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class ReportingOthersPresenterBean implements Serializable {
    private String reportUserId;
    private String reportTypeId;
    /**
     * images is a single String, so the caller must combine several images into one value.
     */
    private String images;
    private String reason;

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public void setReportTypeId(String reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
