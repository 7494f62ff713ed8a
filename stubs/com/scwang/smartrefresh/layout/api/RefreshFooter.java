// Stand-in for SmartRefreshLayout (not served): working replacement — marks a view as the load-more footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
