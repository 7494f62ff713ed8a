/*
 * Carries one pathFileName String, readable only through its getter.
 */
package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

public class UploadBean implements Serializable {
    private String pathFileName;

    public String getPathFileName() {
        return pathFileName;
    }
}
