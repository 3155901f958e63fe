/*
 * Pairs a Model that submits a SchoolInfoBean and reports to a listener with a View that shows and
 * hides a waiting state.
 */
package com.evdanix.banji.ui.rollcard.contract;

import com.evdanix.banji.entity.SchoolInfoBean;

import duia.duiaapp.core.impl.RequestResultListener;

public interface RollCardContract {

    interface Model {
        void save(SchoolInfoBean schoolInfoBean, RequestResultListener listener);
    }

    interface View {
        void showWait(String text);

        void hideWait(String text);
    }
}
