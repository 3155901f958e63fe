package com.evdanix.living_sdk.core.waplogin;

/**
 * The user of a login-free wap page (sent as JSON by IntentUtils.getWapUrl): id, access token and
 * device id.
 */
public class WapLoginFreeUser {

    private int userId;
    private String accessToken;
    private String deviceId;

    public WapLoginFreeUser(int userId, String accessToken, String deviceId) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
