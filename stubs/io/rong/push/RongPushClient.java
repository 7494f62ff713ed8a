// Stand-in for RongCloud IM 2.x push client (not served): plain stand-in, there is no push service.
package io.rong.push;

import android.content.Context;

/**
 * No push channel exists; init remembers the key and checkManifest accepts every manifest.
 */
public class RongPushClient {
    private static String sAppKey;

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void checkManifest(Context context) {
    }
}
