/*
 * Holds the job a resume's owner wants: the job name, the salary, the wanted province and city
 * with their pid and cid, and the cateId and sationId numbers. Every setter stores its value
 * without checks, so a fresh bean has null strings and 0 numbers.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * The wanted job of the resume.
 */
public class ResumeJobIntensionBean implements Serializable {
    private int id;
    private String job;
    /**
     * A plain int with no range or unit enforced here, so 0 is both the default and a storable
     * value.
     */
    private int salary;
    private String province;
    private String pid;
    private String city;
    private String cid;
    /**
     * cateId and sationId are independent ints; nothing in the bean ties them together.
     */
    private int cateId;
    private int sationId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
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

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getSationId() {
        return sationId;
    }

    public void setSationId(int sationId) {
        this.sationId = sationId;
    }
}
