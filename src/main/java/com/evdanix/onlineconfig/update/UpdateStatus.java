/*
 * Static setters that write an upgrade status, and optionally its time, into the static fields of
 * UpdateState.
 */
package com.evdanix.onlineconfig.update;

public class UpdateStatus {


    /**
     * 设置升级状态
     *
     * @param status
     */
    public static void setStatus(int status){
        UpdateState.status=status;
    }


    /**
     * 设置升级状态及时间
     *
     * @param status
     */
    public static void setStatusWithTime(int status,long time){
        setStatus(status);
        UpdateState.time=time;
    }

}
