/*
 * Holds one user record of twelve fields, with a no-argument constructor, an all-arguments one,
 * and a getter and setter per field. Unlike most beans in this package the class is not
 * Serializable. Every field, the Long id included, is a reference type, so each reads null until
 * set.
 */
package com.evdanix.qbankbase.bean;

/**
 * 题库用户 (table Users): the app user as the question bank keeps it, one row at a time. vip is "1" for a
 * VIP of the selected SKU, "0" otherwise.
 */
public class Users {

    /**
     * A Long rather than a long, so a record can carry a null id.
     */
    private Long id;
    private String mobile;
    private String picUrl;
    private String username;
    private String email;
    private String password;
    /**
     * A plain String, so no date format is enforced.
     */
    private String registDate;
    private String qqNum;
    private String profession;
    private String userAddress;
    private String sex;
    private String vip;

    /**
     * Leaves every field null; the setters fill them afterwards.
     */
    public Users() {
    }

    /**
     * Eleven of the twelve parameters are Strings, so swapping two of them still compiles and
     * silently stores values in the wrong fields; pass them in the order the fields are declared.
     */
    public Users(Long id, String mobile, String picUrl, String username, String email, String password,
            String registDate, String qqNum, String profession, String userAddress, String sex, String vip) {
        this.id = id;
        this.mobile = mobile;
        this.picUrl = picUrl;
        this.username = username;
        this.email = email;
        this.password = password;
        this.registDate = registDate;
        this.qqNum = qqNum;
        this.profession = profession;
        this.userAddress = userAddress;
        this.sex = sex;
        this.vip = vip;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Stores any string; nothing here restricts it to the two values the class comment names.
     */
    public void setVip(String vip) {
        this.vip = vip;
    }
}
