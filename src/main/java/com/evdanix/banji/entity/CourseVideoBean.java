/*
 * Plain data holder for one class session's video: its schedule, course and play types, several
 * playback and room identifiers, a play pass and lecture details. Every field is private and
 * reached only through a matching getter and setter with no checks or derived values, so callers
 * may set and read the fields in any order.
 */
package com.evdanix.banji.entity;

import duia.duiaapp.core.model.LessonBean;

public class CourseVideoBean {

    /**
     * Kept as a long while startTime and endTime are strings; this class does no conversion
     * between them, and an unset value reads as 0.
     */
    private long classDate;
    private int classId;
    private String endTime;
    private String startTime;
    /**
     * Like playType, an int whose codes come from callers; nothing here restricts its range, and
     * an unset value is 0.
     */
    private int type;//课程类型


    private int playType;//播放类型

    private String ccLiveId;//CC直播RoomId
    private String ccPlaybackId;//CC点播VideoId
    private String ccRoomId;

    private String ccDownLoadId; //CC下载视频Id
    /**
     * Kept apart from ccPlaybackId and ccDownLoadId; the class never links these ids or falls back
     * from one to another.
     */
    private String videoId;
    private String playPass;//视频授权码
    private String videoLength;

    /**
     * The setter stores the given reference without copying, so later changes to that lecture
     * object show through this bean.
     */
    private LessonBean.CourseLecture courseLecture;


    private String classType;
    private String lectureId;

    private String classroomType;
    private String liveRoomId;
    /**
     * Unset String fields, this one included, stay null, and the getters return them as they are
     * with no default.
     */
    private String pptUrl;//ppt


    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public LessonBean.CourseLecture getCourseLecture() {
        return courseLecture;
    }

    public void setCourseLecture(LessonBean.CourseLecture courseLecture) {
        this.courseLecture = courseLecture;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public void setClassroomType(String classroomType) {
        this.classroomType = classroomType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    /**
     * Returns the raw stored number; no unit or time zone is applied here.
     */
    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getCcDownLoadId() {
        return ccDownLoadId;
    }

    public void setCcDownLoadId(String ccDownLoadId) {
        this.ccDownLoadId = ccDownLoadId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
