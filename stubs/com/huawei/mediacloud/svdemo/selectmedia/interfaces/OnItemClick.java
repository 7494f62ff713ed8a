// Stand-in for the Huawei short-video demo (not served): click callback of the media picker's headers.
package com.huawei.mediacloud.svdemo.selectmedia.interfaces;

import android.view.View;

public interface OnItemClick {
    void OnHeadClick(View view, int position);
}
