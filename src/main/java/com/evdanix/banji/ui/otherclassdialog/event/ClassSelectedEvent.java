/*
 * Carries one selected class entry from a list item to OtherClassFragment. The constructor sets
 * all five values and there are no setters, so an event keeps its values after posting. The
 * receiver compares pageTag with its own tab and copies the rest into an Intent.
 */
package com.evdanix.banji.ui.otherclassdialog.event;

public class ClassSelectedEvent {
	private int skuId;

	//classId是班级Id
	private int classId;
	//跳转的课的Id
	private int classScheduleId;
	//第几期
	private String classNo;

	/**
	 * Compared with each tab's own pageTag, so only the tab that lists this entry reacts.
	 */
	private int pageTag;

	public int getClassScheduleId() {
		return classScheduleId;
	}

	public int getSkuId() {
		return skuId;
	}

	public int getPageTag() {
		return pageTag;
	}

	public String getClassNo() {
		return classNo;
	}

	public int getClassId() {
		return classId;
	}

	/**
	 * Argument order: classId, skuId, classNo, pageTag, classScheduleId.
	 */
	public ClassSelectedEvent(int classId, int skuId, String classNo, int pageTag, int classScheduleId) {
		this.classId = classId;
		this.classNo = classNo;
		this.pageTag = pageTag;
		this.skuId = skuId;
		this.classScheduleId = classScheduleId;
	}
}
