// Stand-in for the CC small-class SDK (no registry serves it): the upload token of a chat picture.
package com.bokecc.sskt.bean;

public class PicToken {

    private final String token;
    private final String uploadUrl;

    public PicToken(String token, String uploadUrl) {
        this.token = token;
        this.uploadUrl = uploadUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
