/*
 * Mutable record of one download still in progress: file kind, status, chapter and course names
 * with their order values, file name, start and end values, and a selection flag.
 * ClassDowningPresenter receives a list of these from IncompleteTaskProvider.getIncompleteTasks
 * and passes it to the view unchanged.
 */
package com.evdanix.banji.cet4.offlinecache.bean;

public class ClassDowningBean {
    private int downType; //1,课件，2，音频，3，视频
    private int status; //2，下载完成
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    private int courseOrder;
    /**
     * Unlike ClassDownedBean.fileName, this name covers audio files as well.
     */
    private String fileName; //包括音频
    private long start;
    /**
     * start and end are plain longs with getters and setters; nothing in this class relates or
     * checks the two.
     */
    private long end;

    private boolean onCheck = false;

    /**
     * All fields start at defaults: 0, null and false.
     */
    public ClassDowningBean() {

    }

    /**
     * downType has a setter only, so toString is its one reader here.
     */
    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getStatus() {
        return status;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ClassDowningBean{" +
                "downType=" + downType +
                ", status=" + status +
                ", chapterName='" + chapterName + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", courseName='" + courseName + '\'' +
                ", courseOrder=" + courseOrder +
                ", fileName='" + fileName + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", onCheck=" + onCheck +
                '}';
    }
}
