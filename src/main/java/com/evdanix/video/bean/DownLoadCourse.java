package com.evdanix.video.bean;

/**
 * A course with downloaded videos, one row of CourseDao: grouped by diccodeId when that is
 * positive, otherwise by courseId; diccodeName and picpath are its title and cover.
 */
public class DownLoadCourse {
    private int id;
    private int diccodeId;
    private String diccodeName;
    private int courseId;
    private int skuId;
    private String picpath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
