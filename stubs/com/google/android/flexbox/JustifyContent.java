// Stand-in for flexbox-layout (served only for AndroidX): working replacement — how items are placed along a line.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
