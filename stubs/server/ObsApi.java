// Backend replacement: Huawei VOD uploads — the upload policy and OBS's multipart protocol (path-style endpoint/bucket/key).
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.BackendServer.Reply;

/**
 * The policy hands the signed-in user a new asset: this server as endpoint, a bucket, the object key
 * "video-ASSET" and temporary AK/SK/token; the cover goes by PUT to /upload/img-ASSET (PublishApi).
 * OBS requests must carry that token and the AK/SK signature; the completed object lands in
 * store.uploads under its key. Failures answer OBS's XML errors with their HTTP status.
 */
class ObsApi {
    static final String BUCKET = "vod-bucket";
    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>\\s*<ETag>([^<]*)</ETag>");

    private final BackendServer server;
    private final Store store;
    /** uploadId -> object key and the parts received so far, by part number. */
    private final Map<String, String> uploadKeys = new LinkedHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploadParts = new LinkedHashMap<>();

    ObsApi(BackendServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        server.java("GET", "/huawei/obs/policy", r -> {
            Store.User me = AccountApi.me(store, r);
            String assetId = store.newId();
            JsonObject a = new JsonObject();
            a.addProperty("userId", me.userId);
            a.addProperty("objectkey", "video-" + assetId);
            a.addProperty("ak", "AK" + store.newToken());
            a.addProperty("sk", store.newToken());
            a.addProperty("token", store.newToken());
            store.vodAssets.put(assetId, a);
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : a.keySet()) if (!"userId".equals(k)) m.put(k, a.get(k).getAsString());
            // Region and project id are fixed to "local", and both endpoints name this server.
            // Huawei VOD hands out its real region, project id and service addresses instead.
            m.put("region", "local");
            m.put("projectId", "local");
            m.put("endpoint", server.url());
            m.put("vodendpoint", server.url());
            m.put("bucket", BUCKET);
            m.put("assetid", assetId);
            m.put("coverUrl", server.url() + "/upload/img-" + assetId);
            return m;
        });
        // initiate (?uploads) or complete (?uploadId=)
        server.java("POST", "/" + BUCKET + "/{key}", r -> {
            String key = r.str("key");
            Reply refused = refused(r, key);
            if (refused != null) return refused;
            if (r.query.containsKey("uploads")) {
                String uploadId = store.newToken();
                uploadKeys.put(uploadId, key);
                uploadParts.put(uploadId, new TreeMap<>());
                return xml(200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                        + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
            }
            String uploadId = r.query.get("uploadId");
            if (uploadId == null || !key.equals(uploadKeys.get(uploadId))) return error(404, "NoSuchUpload", "The specified upload does not exist.");
            TreeMap<Integer, byte[]> parts = uploadParts.get(uploadId);
            ByteArrayOutputStream object = new ByteArrayOutputStream();
            Matcher m = PART.matcher(r.body);
            int count = 0;
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                if (part == null || !etag(part).equals(m.group(2))) return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
                object.write(part, 0, part.length);
                count++;
            }
            if (count == 0) return error(400, "MalformedXML", "The XML you provided was not well-formed.");
            uploadKeys.remove(uploadId);
            uploadParts.remove(uploadId);
            byte[] bytes = object.toByteArray();
            store.uploads.put(key, bytes);
            return xml(200, "<CompleteMultipartUploadResult><Location>" + server.url() + "/" + BUCKET + "/" + key + "</Location><Bucket>"
                    + BUCKET + "</Bucket><Key>" + key + "</Key><ETag>" + etag(bytes) + "</ETag></CompleteMultipartUploadResult>");
        });
        // one part (?partNumber=&uploadId=)
        server.java("PUT", "/" + BUCKET + "/{key}", r -> {
            String key = r.str("key");
            Reply refused = refused(r, key);
            if (refused != null) return refused;
            String uploadId = r.query.get("uploadId");
            if (uploadId == null || !key.equals(uploadKeys.get(uploadId))) return error(404, "NoSuchUpload", "The specified upload does not exist.");
            int partNumber = r.integer(0, "partNumber");
            if (partNumber < 1 || partNumber > 10000) return error(400, "InvalidArgument", "Part number must be an integer between 1 and 10000.");
            uploadParts.get(uploadId).put(partNumber, r.raw);
            return xml(200, "").header("ETag", etag(r.raw));
        });
    }

    /** Null when the key is an asset handed out and the request carries its token and a good signature. */
    private Reply refused(Req r, String key) {
        JsonObject a = null;
        for (JsonObject x : store.vodAssets.values()) if (key.equals(x.get("objectkey").getAsString())) a = x;
        if (a == null) return error(403, "AccessDenied", "Access Denied");
        String token = a.get("token").getAsString();
        if (!token.equals(r.header("x-obs-security-token"))) return error(403, "InvalidSecurityToken", "The provided security token is not valid.");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(q.getKey()).append(q.getValue().isEmpty() ? "" : "=" + q.getValue());
        }
        String type = r.header("Content-Type");
        // The Content-MD5 line of the string to sign is always left empty here. OBS puts the
        // request's Content-MD5 header on that line when one is sent.
        String toSign = r.method + "\n\n" + (type == null ? "" : type) + "\n" + r.header("Date") + "\n"
                + "x-obs-security-token:" + token + "\n/" + BUCKET + "/" + key + "?" + query;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(a.get("sk").getAsString().getBytes("UTF-8"), "HmacSHA1"));
            String expected = "OBS " + a.get("ak").getAsString() + ":"
                    + java.util.Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes("UTF-8")));
            if (!expected.equals(r.header("Authorization"))) return error(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static String etag(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply xml(int status, String body) {
        return Reply.text(status, "application/xml", body);
    }

    private static Reply error(int status, String code, String message) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>");
    }
}
