// Stand-in for the NetEase NIM SDK (native code + vendor server): auth service; NIMClient.getService hands out an
// implementation whose login never reaches an IM server (its future reports a connection failure).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
