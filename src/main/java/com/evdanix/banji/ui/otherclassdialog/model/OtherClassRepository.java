/*
 * Contract for fetching the class-switch dialog's class lists, with results delivered through a
 * ResultCallback.
 */
package com.evdanix.banji.ui.otherclassdialog.model;

import com.evdanix.banji.entity.OtherClassBean;

import duia.duiaapp.core.net.ResultCallback;

/**
 * 功能: 切换班级页的仓库
 */
public interface OtherClassRepository {
	OtherClassBean loadOtherClasses(int classTypeId, int classId, long startTime, ResultCallback<OtherClassBean> callback);
}
