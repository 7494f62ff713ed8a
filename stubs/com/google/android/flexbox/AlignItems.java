// Stand-in for flexbox-layout (served only for AndroidX): working replacement — how items are placed across a line.
package com.google.android.flexbox;

public final class AlignItems {
    public static final int FLEX_START = 0;
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
