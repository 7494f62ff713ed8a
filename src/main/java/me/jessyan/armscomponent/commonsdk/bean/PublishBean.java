/*
 * Serializable carrier for a video's publish details, passed to HelloService.sayHello. Every
 * property is a plain getter and setter pair with no validation, so unset strings stay null and
 * the lock flag defaults to false.
 */
package me.jessyan.armscomponent.commonsdk.bean;

import java.io.Serializable;

public class PublishBean implements Serializable {

    /**
     * The field is capitalized while its accessors are getVideoId and setVideoId; Java
     * serialization keys on field names, so renaming it changes the serialized form.
     */
    private String VideoId;
    private String keyword;
    private boolean isLock;
    private String releaseStatus;
    private String kindName;
    private String kindId;
    private String videoInfo;
    /**
     * Stored as a String, so callers must compare the source codes with equals rather than
     * numerically.
     */
    private String videoSource; //0：服务器视频  1:阿里视频

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }
}
