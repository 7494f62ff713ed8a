/*
 * Wraps another RequestBody and passes contentType and contentLength straight through. writeTo
 * routes the wrapped body's output through a counting sink, which reports the total and running
 * byte counts to the callback after each chunk.
 */
package com.bf.shanmi.authentication;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装一个请求体,写出时把累计写出的字节数报告给 {@link RetrofitCallback#onLoading}。
 */
public class FileRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final RetrofitCallback callback;

    public FileRequestBody(RequestBody requestBody, RetrofitCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once per write. If the wrapped body reports -1 for an unknown length,
        // every progress call receives -1 as the total.
        final long total = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            // The counter belongs to one writeTo call, so a repeated write starts counting again
            // from zero.
            private long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The bytes are counted only after super.write returns, so a failed write is never
                // reported as progress.
                super.write(source, byteCount);
                written += byteCount;
                if (callback != null) {
                    callback.onLoading(total, written);
                }
            }
        });
        requestBody.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes into the real sink, and so triggers the final
        // progress call, before writeTo returns.
        bufferedSink.flush();
    }
}
