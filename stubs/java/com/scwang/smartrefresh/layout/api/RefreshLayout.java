// Stand-in for SmartRefreshLayout 1.0.x (no registry serves it): the refresh layout as its listeners see it, used to end a refresh or a load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the running pull-down refresh and slides the content back. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more and slides the content back. */
    RefreshLayout finishLoadmore();
}
