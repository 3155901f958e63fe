package com.evdanix.community.entity;

/**
 * The advert of a community home page: the image and the link it opens.
 */
public class ADBean {
    private String adLink;
    private String adImgUrl;

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }
}
