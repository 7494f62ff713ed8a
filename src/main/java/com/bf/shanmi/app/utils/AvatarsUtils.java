/*
 * Reports whether an avatar URL is missing or is one of a fixed set of default images, returning
 * true in both cases.
 */
package com.bf.shanmi.app.utils;

import android.text.TextUtils;

public class AvatarsUtils {

    public static boolean comparison(String avartar) {
        if (TextUtils.isEmpty(avartar)) {
            return true;
        }

        // Matching is exact and case-sensitive, so the '@' must appear escaped as %40, exactly as
        // listed.
        String[] avatars = new String[]{
                "https://img.example/nan1%403x.png",
                "https://img.example/nan2%403x.png",
                "https://img.example/nan3%403x.png",
                "https://img.example/nan4%403x.png",
                "https://img.example/nan5%403x.png",
                "https://img.example/nan6%403x.png",
                "https://img.example/nan7%403x.png",
                "https://img.example/nan8%403x.png",
                "https://img.example/nan9%403x.png",
                "https://img.example/nan10%403x.png",
                "https://img.example/resources/595213223964315648.png"
        };

        for (String item : avatars) {
            if (TextUtils.equals(item, avartar))
                return true;
        }

        // Any other non-empty URL, including one with different escaping, yields false.
        return false;

    }
}
