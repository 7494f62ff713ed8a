package com.bf.shanmi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that streams a file and tells the listener how many bytes have been written so far.
 * The content type is left to the request's own header.
 */
public class UploadFileRequestBody extends RequestBody {
    private final File mFile;
    private final ProgressListener mListener;

    public UploadFileRequestBody(File file, ProgressListener listener) {
        this.mFile = file;
        this.mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        InputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                if (mListener != null) {
                    mListener.onProgress(written, total, true);
                }
            }
        } finally {
            in.close();
        }
    }

    public interface ProgressListener {
        /**
         * @param downLoadOrUpload true for an upload
         */
        void onProgress(long progress, long contentLength, boolean downLoadOrUpload);
    }
}
