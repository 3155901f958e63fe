package com.evdanix.qbankbase.ui.answer.contract;

import com.evdanix.qbankbase.ui.base.BaseView;

/**
 * The answer screen as PaperAnswerPresenter drives it: the paper is shown once it is cached, dialogs
 * are chosen by number, and the screen closes itself.
 */
public interface AnswerContract {

    interface AnswerView extends BaseView {
        /** Shows the paper cached in PaperDataManager. */
        void initData();

        void showMessageDialog(int type);

        /** type 7 carries the submit type to retry with. */
        void showMessageDialog(int type, int submitType);

        void thisFinish();
    }
}
