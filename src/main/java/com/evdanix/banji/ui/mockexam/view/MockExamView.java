/*
 * Callbacks the presenter uses to show exam rows and switch loading states.
 */
package com.evdanix.banji.ui.mockexam.view;

import com.evdanix.banji.entity.ClassMockExamsBean;

import java.util.List;

public interface MockExamView {

    void setListData(List<ClassMockExamsBean> classMockExamsBeen);
    void setLoadingLayoutState(int state);
}
