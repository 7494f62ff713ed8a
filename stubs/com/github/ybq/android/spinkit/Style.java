// Stand-in for SpinKit (not served): working replacement — the spinner styles the app names.
package com.github.ybq.android.spinkit;

public enum Style {
    WAVE
}
