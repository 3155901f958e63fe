package com.evdanix.video.bean;

/**
 * Share texts of a course (appShare/findCommonShareList): title, content, icon and link for
 * QQ/WeChat (tx*) and the text and link for Weibo.
 */
public class NormalShareInfo {
    private String txTitle;
    private String txContent;
    private String txUrl;
    private String txLink;
    private String weiboContent;
    private String weiboLink;

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getTxLink() {
        return txLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }
}
