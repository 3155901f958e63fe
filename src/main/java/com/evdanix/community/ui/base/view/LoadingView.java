/*
 * Declares an error callback and a page-numbered loading callback.
 */
package com.evdanix.community.ui.base.view;

public interface LoadingView {
    void onError(Throwable t);

    void isLoading(int pageno);

}
