package com.evdanix.banji.ui.rollcard.contract;

import com.evdanix.banji.entity.SchoolInfoBean;

import duia.duiaapp.core.impl.TabSelectListener;

public interface RollCardContract {

    interface Model {
        void save(SchoolInfoBean schoolInfoBean, TabSelectListener listener);
    }

    interface View {
        void showWait(String text);

        void hideWait(String text);
    }
}
