// Stand-in for the NetEase NIM UIKit (source module, published nowhere): friend cache that stays empty.
package com.netease.nim.uikit.cache;

public class FriendDataCache {

    private static final FriendDataCache INSTANCE = new FriendDataCache();

    private FriendDataCache() {
    }

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public int getMyFriendCounts() {
        return 0;
    }
}
