/*
 * URL helpers: one resolves redirects with short timeouts, and one escapes stray percent signs
 * before decoding.
 */
package com.bf.shanmi.mvp.utils.DownloadUtil;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtil {

    /**
     * Uses 3-second connect and read timeouts. After getResponseCode, getURL gives the location
     * after redirects. Unlike DownHelp.setDownUrl, errors return "" here rather than the input; a
     * null or empty input is returned as is.
     */
    public static String getRealDownloadUrl(String downUrl) {
        if (!TextUtils.isEmpty(downUrl)) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(downUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                connection.connect();
                connection.getResponseCode();
                return connection.getURL().toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return downUrl;
    }

    public static String filterSpecialChar(String str){
        //把后面不是两位十六进制数的%转义成%25，避免URL解码出错
        str = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        return str;
    }


}
