package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * 新人福利: the welfare picture and the Xiaoneng (adviser chat) id it leads to.
 */
public class NewUserWelfare {
    private String picUrl;
    private String xiaoNeng;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getXiaoNeng() {
        return xiaoNeng;
    }

    public void setXiaoNeng(String xiaoNeng) {
        this.xiaoNeng = xiaoNeng;
    }
}
