// Stand-in for the NetEase NIM SDK (native code + vendor server): account + token pair; nothing logs in with it here.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }
}
