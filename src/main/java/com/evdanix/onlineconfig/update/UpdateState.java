package com.evdanix.onlineconfig.update;

/**
 * 升级状态: the last update status and when it was set (UpdateStatus writes them).
 */
public class UpdateState {
    public static int status;
    public static long time;
}
