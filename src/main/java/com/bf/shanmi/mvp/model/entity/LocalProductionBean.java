/*
 * Combines four read-only strings with four public int dimensions that callers read and write
 * directly without accessors.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class LocalProductionBean implements Serializable {
    private String playUrl;
    private String cover;
    private String fileId;
    private String id;
    /**
     * Dimensions default to 0, so an integer ratio such as imageWidth / imageHeight throws
     * ArithmeticException when the height was never set.
     */
    public int imageHeight;
    public int imageWidth;
    public int videoHeight;
    public int videoWidth;

    public String getPlayUrl() {
        return playUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }
}
