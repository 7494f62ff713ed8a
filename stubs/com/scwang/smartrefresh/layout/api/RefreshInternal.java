// Stand-in for SmartRefreshLayout (not served): working replacement — common side of headers and footers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();
}
