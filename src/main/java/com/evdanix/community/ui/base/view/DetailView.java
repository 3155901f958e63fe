/*
 * Screen callbacks DetailPresenter uses to refresh after topic actions and show toast messages.
 */
package com.evdanix.community.ui.base.view;

public interface DetailView {

    void finishDetail(int position);

    void infoToast(String msg);

    void refreshCollect();

    void refreshCollectCancel();

    void refreshDetail();

    void refreshFavour();
}
