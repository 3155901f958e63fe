// Stand-in for the NetEase NIM UIKit (source module, published nowhere): team cache that stays empty.
package com.netease.nim.uikit.cache;

public class TeamDataCache {

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private TeamDataCache() {
    }

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public String getTeamNick(String tid, String account) {
        return null;
    }
}
