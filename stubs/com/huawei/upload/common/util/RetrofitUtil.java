// Working replacement for Huawei VOD upload (not served): builds the HTTP client for direct uploads.
package com.huawei.upload.common.util;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RetrofitUtil {
    /**
     * A null interceptor gives a plain client.
     */
    public static OkHttpClient getHttpsOkHttpClient(Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
