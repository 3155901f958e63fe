package com.evdanix.onlineconfig.bean;

/**
 * 版本信息 (param/appBack/getVersion resInfo): the newest version on the server, its notes
 * ("@" separates lines), whether the update is forced (coerce 2), the APK address and which users
 * it is for (vipState 0 all, 1 non-VIP, 2 VIP).
 */
public class VersionBean {
    private String version;
    private String content;
    private int coerce;
    private String downloadUrl;
    private int vipState;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCoerce() {
        return coerce;
    }

    public void setCoerce(int coerce) {
        this.coerce = coerce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getVipState() {
        return vipState;
    }

    public void setVipState(int vipState) {
        this.vipState = vipState;
    }
}
