package com.evdanix.living_sdk.core.waplogin;

/**
 * The wap page to open after the login-free sign-in (sent as JSON by IntentUtils.getWapUrl):
 * the page type code, the app and the class / schedule / course it is about.
 */
public class WapLoginFree {

    private String urlType;
    private int appType;
    private String classId;
    private String scheduleId;
    private String courseId;

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
