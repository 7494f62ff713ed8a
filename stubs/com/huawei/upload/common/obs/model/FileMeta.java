// Working replacement for Huawei VOD upload (not served): the local file and the bucket and key it goes to.
package com.huawei.upload.common.obs.model;

public class FileMeta {
    private final String filePath;
    private final String bucketName;
    private final String objectKey;

    public FileMeta(String filePath, String bucketName, String objectKey) {
        this.filePath = filePath;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
