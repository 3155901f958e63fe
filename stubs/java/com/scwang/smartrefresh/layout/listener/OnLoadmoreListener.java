// Stand-in for SmartRefreshLayout 1.0.x (no registry serves it): called when the user pulls up past the end of the content (or scrolls a list to its end) to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
