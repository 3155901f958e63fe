// Stand-in for the NetEase NIM UIKit (source module, published nowhere): user cache that stays empty; remote fetches fail (no network).
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimUserInfoCache {

    /** Code reported to callbacks: no connection to the IM server. */
    private static final int CODE_NO_CONNECTION = 415;

    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    private NimUserInfoCache() {
    }

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public NimUserInfo getUserInfo(String account) {
        return null;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        if (callback != null) {
            callback.onFailed(CODE_NO_CONNECTION);
        }
    }

    public String getAlias(String account) {
        return null;
    }

    public List<NimUserInfo> getAllUsersOfMyFriend() {
        return new ArrayList<NimUserInfo>();
    }

    /** With nothing cached, the display name falls back to the account itself. */
    public String getUserDisplayName(String account) {
        return account;
    }
}
