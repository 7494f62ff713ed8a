// Working replacement for Aliyun VOD upload (not served): retry settings of an upload.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    private final int maxRetryCount;

    private VodHttpClientConfig(Builder builder) {
        this.maxRetryCount = builder.maxRetryCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int maxRetryCount = 2;

        public Builder setMaxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig(this);
        }
    }
}
