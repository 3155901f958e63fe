// Stand-in for the NetEase NIM SDK (native code + vendor server): a user profile (none are ever loaded here).
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface NimUserInfo extends UserInfoProvider.UserInfo {
}
