/*
 * Callbacks the presenter uses to show loaded classes or an empty state.
 */
package com.evdanix.banji.ui.otherclassdialog.view;

import com.evdanix.banji.entity.OtherClassBean;

public interface OtherClassView {
	void setListData(OtherClassBean data);
	void showEmptyView();
}
