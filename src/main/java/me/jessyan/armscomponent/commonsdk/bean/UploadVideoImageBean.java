/*
 * Serializable carrier for the ids, display URL and per-file upload addresses and credentials of a
 * video and its image, passed alongside PublishBean to HelloService.sayHello. Accessors are plain
 * with no checks, so each field stays null until set.
 */
package me.jessyan.armscomponent.commonsdk.bean;

import java.io.Serializable;

public class UploadVideoImageBean implements Serializable {

    private String videoId;

    private String imageId;

    private String requestId;

    /**
     * Kept separate from uploadImageAddress: one address is for displaying the image, the other
     * for uploading it.
     */
    private String imageURL;//图片展示地址

    /**
     * The video and the image each have their own address and auth pair, and nothing copies one
     * pair into the other, so each file's pair must be set on its own.
     */
    private String uploadVideoAddress;

    private String uploadVideoAuth;

    private String uploadImageAddress;

    private String uploadImageAuth;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getUploadVideoAddress() {
        return uploadVideoAddress;
    }

    public void setUploadVideoAddress(String uploadVideoAddress) {
        this.uploadVideoAddress = uploadVideoAddress;
    }

    public String getUploadVideoAuth() {
        return uploadVideoAuth;
    }

    public void setUploadVideoAuth(String uploadVideoAuth) {
        this.uploadVideoAuth = uploadVideoAuth;
    }

    public String getUploadImageAddress() {
        return uploadImageAddress;
    }

    public void setUploadImageAddress(String uploadImageAddress) {
        this.uploadImageAddress = uploadImageAddress;
    }

    public String getUploadImageAuth() {
        return uploadImageAuth;
    }

    public void setUploadImageAuth(String uploadImageAuth) {
        this.uploadImageAuth = uploadImageAuth;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
