package com.evdanix.qbankbase.ui.base;

/**
 * What every question-bank screen offers its presenters and HttpObserver: the loading dialog and
 * the no-network notice.
 */
public interface BaseView {

    void showProgressDialog();

    void dismissProgressDialog();

    void noNetwork();
}
