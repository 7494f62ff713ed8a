/*
 * Read-only holder of an image id and URL plus an upload address and auth value; no method here
 * sets a field.
 */
package me.jessyan.armscomponent.commonsdk.bean;

import java.io.Serializable;

public class HuaUploadBean implements Serializable {
    private String imageId;
    private String imageURL;
    private String uploadAddress;
    private String uploadAuth;

    public String getImageId() {
        return imageId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }
}
