// Stand-in for MVPArt (not served): working replacement; logs HTTP traffic and hands each response body to the GlobalHttpHandler.
package me.jessyan.art.http.log;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;

import me.jessyan.art.http.GlobalHttpHandler;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import timber.log.Timber;

/**
 * Installed as a network interceptor. For a text body (json, xml, html, plain) the whole body is
 * read ahead (without consuming it) and given to {@link GlobalHttpHandler#onHttpResultResponse};
 * other bodies, e.g. downloads, pass through unread with a null text.
 */
public class RequestInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final GlobalHttpHandler mHandler;
    private final Level printLevel;

    public enum Level {
        /** Print nothing. */
        NONE,
        /** Print the request only. */
        REQUEST,
        /** Print the response only. */
        RESPONSE,
        /** Print both. */
        ALL
    }

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, @Nullable Level level) {
        this.mHandler = handler;
        this.printLevel = level == null ? Level.ALL : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.ALL || printLevel == Level.REQUEST) {
            // This stub logs only the method and URL on one line, while MVPArt's interceptor also
            // prints the request headers and a formatted request body.
            Timber.tag("Art_Request").d("%s %s", request.method(), request.url());
        }
        long start = System.nanoTime();
        Response originalResponse = chain.proceed(request);
        ResponseBody body = originalResponse.body();
        String bodyString = null;
        if (body != null && isParseable(body.contentType())) {
            bodyString = printResult(originalResponse, body);
        }
        if (printLevel == Level.ALL || printLevel == Level.RESPONSE) {
            Timber.tag("Art_Response").d("%s %d (%d ms)\n%s", request.url(), originalResponse.code(),
                    (System.nanoTime() - start) / 1000000, bodyString);
        }
        if (mHandler != null) {
            return mHandler.onHttpResultResponse(bodyString, chain, originalResponse);
        }
        return originalResponse;
    }

    private String printResult(Response response, ResponseBody body) throws IOException {
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        String encoding = response.header("Content-Encoding");
        // This stub decodes only gzip. MVPArt also inflates a body whose Content-Encoding is zlib,
        // which here would be read as text without being inflated.
        if ("gzip".equalsIgnoreCase(encoding)) {
            Buffer unzipped = new Buffer();
            BufferedSource gzip = Okio.buffer(new GzipSource(buffer));
            unzipped.writeAll(gzip);
            gzip.close();
            buffer = unzipped;
        }
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        return buffer.readString(charset);
    }

    private static boolean isParseable(MediaType mediaType) {
        if (mediaType == null || mediaType.type() == null) {
            return false;
        }
        return isText(mediaType) || isPlain(mediaType) || isJson(mediaType) || isForm(mediaType)
                || isHtml(mediaType) || isXml(mediaType);
    }

    private static boolean isText(MediaType mediaType) {
        return mediaType != null && mediaType.type() != null && mediaType.type().equals("text");
    }

    private static boolean isPlain(MediaType mediaType) {
        return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("plain");
    }

    public static boolean isJson(MediaType mediaType) {
        return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("json");
    }

    private static boolean isXml(MediaType mediaType) {
        return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("xml");
    }

    private static boolean isHtml(MediaType mediaType) {
        return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("html");
    }

    private static boolean isForm(MediaType mediaType) {
        return mediaType != null && mediaType.subtype() != null && mediaType.subtype().toLowerCase().contains("x-www-form-urlencoded");
    }
}
