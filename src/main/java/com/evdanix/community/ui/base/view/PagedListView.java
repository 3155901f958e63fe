/*
 * Paged-list callbacks: Throwable and BaseModel errors, page loading, refresh and load-more
 * completion.
 */
package com.evdanix.community.ui.base.view;

import duia.duiaapp.core.net.BaseModel;

public interface PagedListView {
    void onError(Throwable t);

    void onException(BaseModel model);

    void isLoading(int pageno);

    void loadmoreFinish(boolean b);

    void refreshFinish();
}
