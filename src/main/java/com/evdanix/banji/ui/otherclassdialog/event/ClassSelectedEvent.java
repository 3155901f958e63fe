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
	 * Compared with OtherClassFragment's pageTag. Only a tab with an equal value reacts.
	 */
	private int type;

	public int getClassScheduleId() {
		return classScheduleId;
	}

	public int getSkuId() {
		return skuId;
	}

	public int getType() {
		return type;
	}

	public String getClassNo() {
		return classNo;
	}

	public int getClassId() {
		return classId;
	}

	/**
	 * Argument order: classId, skuId, classNo, type, classScheduleId.
	 */
	public ClassSelectedEvent(int classId, int skuId, String classNo, int type, int classScheduleId) {
		this.classId = classId;
		this.classNo = classNo;
		this.type = type;
		this.skuId = skuId;
		this.classScheduleId = classScheduleId;
	}
}
