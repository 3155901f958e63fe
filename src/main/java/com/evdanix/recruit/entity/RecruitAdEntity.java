package com.evdanix.recruit.entity;

/**
 * One recruiting banner ad. adType picks what a tap opens: 0 a web page (adLink is its address),
 * 1 a company detail page and 2 a job detail page (adLink is the company or job id), 3 the company
 * join form.
 */
public class RecruitAdEntity {

    private long id;
    private String adImgUrl;
    private String adLink;
    private int adType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
