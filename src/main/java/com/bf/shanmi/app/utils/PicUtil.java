/*
 * Helps display rich text: converts dp to pixels and wraps an HTML fragment in a page that scales
 * to the WebView width.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;

/**
 * 图文内容显示的辅助方法
 */
public class PicUtil {

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 给富文本加上样式,使其中的图片宽度不超过屏幕、高度按比例缩放,用于 WebView 显示
     */
    public static String getNewContent(String htmltext) {
        // A null fragment yields an empty body. The content is inserted as is, without escaping.
        String content = htmltext == null ? "" : htmltext;
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100% !important;width:100%;height:auto !important;}</style></head><body>"
                + content + "</body></html>";
    }
}
