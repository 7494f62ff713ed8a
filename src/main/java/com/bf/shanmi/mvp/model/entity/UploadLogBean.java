/*
 * Holds two strings, a file name and a path-qualified file name. Nothing derives one from the
 * other; each is set on its own.
 */
package com.bf.shanmi.mvp.model.entity;

public class UploadLogBean {

    private String fileName;
    private String pathFileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPathFileName() {
        return pathFileName;
    }

    public void setPathFileName(String pathFileName) {
        this.pathFileName = pathFileName;
    }

}
