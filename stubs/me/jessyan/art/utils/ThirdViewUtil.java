// Stand-in for MVPArt (not served): working replacement; no third-party view replaces the platform's here.
package me.jessyan.art.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ThirdViewUtil {

    private ThirdViewUtil() {
    }

    /**
     * Returns null, so the platform creates the view for the tag.
     */
    public static View convertAutoView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
