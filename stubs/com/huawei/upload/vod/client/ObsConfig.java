// Working replacement for Huawei VOD upload (not served): where and in what parts a file is stored.
package com.huawei.upload.vod.client;

public class ObsConfig {
    private String endPoint;
    /**
     * Part size in MB.
     */
    private int partSize = 5;
    private int concurrencyLevel;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public int getPartSize() {
        return partSize;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    public int getConcurrencyLevel() {
        return concurrencyLevel;
    }

    public void setConcurrencyLevel(int concurrencyLevel) {
        this.concurrencyLevel = concurrencyLevel;
    }
}
