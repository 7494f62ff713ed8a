/*
 * Holds the data for one video report: the reason text, the video id, the reason type id and a
 * list of image URLs.
 */
package com.bf.shanmi.mvp.model.entity;

import java.util.List;

public class ReportBean {
    //举报理由名称
    private String reason;
    //视频id
    private String videoId;
    //举报理由id
    private String videoReportTypeId;

    /**
     * This field is reached only through getVideoReportPics and setVideoReportPics. Tools that
     * read fields see the name imageUrls, while tools that read bean properties see
     * videoReportPics.
     */
    private List<String> imageUrls;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoReportTypeId() {
        return videoReportTypeId;


    }

    public void setVideoReportTypeId(String videoReportTypeId) {
        this.videoReportTypeId = videoReportTypeId;
    }

    public List<String> getVideoReportPics() {
        return imageUrls;
    }

    public void setVideoReportPics(List<String> videoReportPics) {
        // Stores the caller's list reference as given, so later changes to that list show up here.
        this.imageUrls = videoReportPics;
    }
}
