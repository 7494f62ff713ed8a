// Stand-in for SmartRefreshLayout (not served): working replacement — marks a view as the refresh header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
