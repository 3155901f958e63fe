package com.evdanix.banji.ui.mycertificate.bean;

import java.io.Serializable;

/**
 * A professional certificate of the user: its name and image path.
 */
public class CertificateEntity implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
