// Working replacement for Huawei VOD upload (not served): what a multipart upload reports.
package com.huawei.upload.vod.service;

import com.obs.services.model.PartEtag;

public class ObsService {
    public interface OnPartEtagUploadedListener {
        void onInitMultiUploadPart(String uploadId);

        void onUploadEachPart(PartEtag partEtag, String uploadId, int progress);

        void onCompleteMultiUpload(String assetId);

        void onError(Throwable throwable);
    }
}
