/*
 * URL helpers for the download code: one escapes stray percent signs so that URLDecoder accepts
 * the text, and the other follows redirects to find a download's final address.
 */
package com.huawei.mediacloud.svdemo.utils.DownloadUtil;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtil {
    public UrlUtil() {
    }

    // Escapes '%' signs that are not followed by two hex digits
    public static String filterSpecialChar(String str) {
        // For example, "50%off%20" becomes "50%25off%20", because only the valid "%20" escape is
        // kept.
        return str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
    }

    /**
     * Uses 3-second connect and read timeouts; unlike DownHelp.setDownUrl it returns "" on any
     * failure, which FileDownTask treats as a failed download, while empty input is returned
     * unchanged.
     */
    public static String getRealDownloadUrl(String dataSource) {
        String retStr = "";
        HttpURLConnection urlConnection = null;

        try {
            if (!TextUtils.isEmpty(dataSource)) {
                URL url = new URL(dataSource);
                urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(3000);
                urlConnection.connect();
                urlConnection.getResponseCode();
                retStr = urlConnection.getURL().toString();
                dataSource = retStr;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            dataSource = retStr;
        } catch (IOException e) {
            e.printStackTrace();
            dataSource = retStr;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }

        return dataSource;
    }
}
