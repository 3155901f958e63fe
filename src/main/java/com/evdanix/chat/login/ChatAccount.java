package com.evdanix.chat.login;

/**
 * The IM account the app server issued for an app user.
 */
public class ChatAccount {

    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
