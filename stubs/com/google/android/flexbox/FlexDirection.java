// Stand-in for flexbox-layout (served only for AndroidX): working replacement — the main axis directions.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
