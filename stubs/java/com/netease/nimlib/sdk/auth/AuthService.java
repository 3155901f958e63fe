// Stand-in for the NetEase NIM SDK (native code + vendor server): auth service; NIMClient.getService hands out an implementation that does nothing.
package com.netease.nimlib.sdk.auth;

public interface AuthService {

    void logout();
}
