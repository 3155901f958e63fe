package com.evdanix.recruit.ui.company.contract;

/**
 * Contract of the company join form.
 */
public interface CompanyContract {

    interface CompanyView {

        /**
         * Shows the waiting dialog; an empty tip keeps the default text.
         */
        void showWait(String tip);

        /**
         * Closes the waiting dialog. An empty tip means the application was saved; otherwise the
         * tip says why it was not.
         */
        void hideWait(String tip);
    }
}
