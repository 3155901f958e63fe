/*
 * Int codes for a download's state: waiting 1, downloading 2, finished 3.
 */
package com.evdanix.banji.textdown.bean;

public class DownloadStates {

    public static int STATE_WAITING = 1;
    public static int STATE_DOWNLOADING = 2;
    public static int STATE_FINISHED = 3;


}
