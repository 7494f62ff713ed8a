/*
 * Read-only update description with version, content, packageSize, updateState and downloadUrl,
 * all Strings. updateState is text, so any branching on it compares strings. Every field is null
 * when absent.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class UpdataAppBean implements Serializable {
    private String version;
    private String content;
    private String packageSize;
    private String updateState;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getUpdateState() {
        return updateState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
