/*
 * Carries the base personal data of a resume (name, sex, birth date, contact, region and picture)
 * as a serializable bean. Its setters store values without checks, so a fresh instance holds null
 * strings and 0 numbers.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * The base information of the resume.
 */
public class ResumeInfoBean implements Serializable {
    private int id;
    private String username;
    private int sex;
    /**
     * Stored as the caller gives it; the bean does no date conversion, so the unit is whatever the
     * caller used.
     */
    private long birthDate;
    private String mobile;
    private String email;
    /**
     * province and pid, and likewise city and cid, are set through separate setters, and nothing
     * here keeps a name and its id in step, so callers set both.
     */
    private String province;
    private String pid;
    private String city;
    private String cid;
    /**
     * Stored as given; no address check or building happens in this bean.
     */
    private String picUrl;
    /** The id of the whole resume (0 while none is saved). */
    private int resumeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getResumeId() {
        return resumeId;
    }
}
