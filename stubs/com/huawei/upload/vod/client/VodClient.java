// Working replacement for Huawei VOD upload (not served): stores a file in OBS by multipart upload over HTTP.
package com.huawei.upload.vod.client;

import android.util.Base64;

import com.huawei.upload.common.obs.model.FileMeta;
import com.huawei.upload.vod.service.ObsService;
import com.obs.services.model.PartEtag;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * multipartUploadFile runs on the calling thread and calls the listener there: the upload is
 * initiated, each part is PUT in turn, and the parts are then combined. Requests go path-style to
 * endpoint/bucket/objectKey (an endpoint without a scheme gets https://), carry the security token
 * in x-obs-security-token, and are signed with the AK/SK in the OBS header form when both are set.
 */
public class VodClient {
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final MediaType XML = MediaType.parse("application/xml");
    private static final Pattern UPLOAD_ID = Pattern.compile("<UploadId>([^<]*)</UploadId>");

    private final VodConfig mVodConfig;
    private final ObsConfig mObsConfig;

    public VodClient(VodConfig vodConfig, ObsConfig obsConfig) {
        this.mVodConfig = vodConfig;
        this.mObsConfig = obsConfig;
    }

    /**
     * onCompleteMultiUpload is handed the object key of the stored file.
     */
    public void multipartUploadFile(FileMeta fileMeta, ObsService.OnPartEtagUploadedListener listener) {
        try {
            File file = new File(fileMeta.getFilePath());
            if (!file.isFile()) {
                throw new IOException("file not found: " + fileMeta.getFilePath());
            }
            String bucket = fileMeta.getBucketName() == null ? "" : fileMeta.getBucketName();
            String key = fileMeta.getObjectKey();
            if (key == null || key.length() == 0) {
                key = file.getName();
            }

            String uploadId;
            Response init = execute("POST", bucket, key, "uploads", null, RequestBody.create(null, new byte[0]));
            try {
                Matcher matcher = UPLOAD_ID.matcher(init.body() != null ? init.body().string() : "");
                if (!matcher.find()) {
                    throw new IOException("no UploadId in the reply");
                }
                uploadId = matcher.group(1);
            } finally {
                init.close();
            }
            listener.onInitMultiUploadPart(uploadId);

            long total = file.length();
            long partSize = (mObsConfig.getPartSize() > 0 ? mObsConfig.getPartSize() : 5) * 1024L * 1024L;
            List<PartEtag> parts = new ArrayList<>();
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                long offset = 0;
                int partNumber = 1;
                do {
                    int length = (int) Math.min(partSize, total - offset);
                    byte[] data = new byte[length];
                    in.readFully(data);
                    String query = "partNumber=" + partNumber + "&uploadId=" + uploadId;
                    Response put = execute("PUT", bucket, key, query, OCTET_STREAM, RequestBody.create(OCTET_STREAM, data));
                    String etag;
                    try {
                        etag = put.header("ETag");
                    } finally {
                        put.close();
                    }
                    PartEtag partEtag = new PartEtag(etag, partNumber);
                    parts.add(partEtag);
                    offset += length;
                    int progress = total == 0 ? 100 : (int) (offset * 100 / total);
                    listener.onUploadEachPart(partEtag, uploadId, progress);
                    partNumber++;
                } while (offset < total);
            } finally {
                in.close();
            }

            StringBuilder xml = new StringBuilder("<CompleteMultipartUpload>");
            for (PartEtag part : parts) {
                xml.append("<Part><PartNumber>").append(part.getPartNumber()).append("</PartNumber><ETag>")
                        .append(part.getEtag() == null ? "" : part.getEtag()).append("</ETag></Part>");
            }
            xml.append("</CompleteMultipartUpload>");
            Response complete = execute("POST", bucket, key, "uploadId=" + uploadId, XML,
                    RequestBody.create(XML, xml.toString().getBytes("UTF-8")));
            complete.close();
            listener.onCompleteMultiUpload(key);
        } catch (Throwable t) {
            listener.onError(t);
        }
    }

    /**
     * Sends one signed request and returns its reply; a reply that is not 2xx is thrown as an
     * IOException.
     */
    private Response execute(String method, String bucket, String key, String query, MediaType contentType,
                             RequestBody body) throws Exception {
        String endpoint = mObsConfig.getEndPoint();
        if (endpoint == null || endpoint.length() == 0) {
            throw new IOException("no OBS endpoint");
        }
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = "https://" + endpoint;
        }
        HttpUrl base = HttpUrl.parse(endpoint);
        if (base == null) {
            throw new IOException("bad OBS endpoint: " + endpoint);
        }
        HttpUrl.Builder url = base.newBuilder();
        if (bucket.length() > 0) {
            url.addPathSegment(bucket);
        }
        url.addPathSegments(key);
        url.encodedQuery(query);

        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        Request.Builder request = new Request.Builder().url(url.build()).method(method, body).header("Date", date);
        String token = mVodConfig.getSecuritytoken();
        String canonicalHeaders = "";
        if (token != null && token.length() > 0) {
            request.header("x-obs-security-token", token);
            canonicalHeaders = "x-obs-security-token:" + token + "\n";
        }
        String ak = mVodConfig.getAk();
        String sk = mVodConfig.getSk();
        if (ak != null && ak.length() > 0 && sk != null && sk.length() > 0) {
            String resource = (bucket.length() > 0 ? "/" + bucket : "") + "/" + key + "?" + query;
            String stringToSign = method + "\n\n" + (contentType == null ? "" : contentType.toString()) + "\n"
                    + date + "\n" + canonicalHeaders + resource;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(sk.getBytes("UTF-8"), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes("UTF-8")), Base64.NO_WRAP);
            request.header("Authorization", "OBS " + ak + ":" + signature);
        }
        Response response = HTTP_CLIENT.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            String message = method + " " + url.build() + " -> " + response.code() + " " + response.message();
            response.close();
            throw new IOException(message);
        }
        return response;
    }
}
