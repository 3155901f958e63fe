package com.evdanix.chat.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 进程工具: the name of the process this code runs in.
 */
public class ProcessUtil {

    /**
     * Looks the current pid up among the running processes of the app; falls back to
     * /proc/self/cmdline. Null when neither knows it.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/cmdline"), "UTF-8"));
            String line = reader.readLine();
            if (line != null) {
                // cmdline ends in NUL characters after the name.
                int end = line.indexOf('\0');
                return (end >= 0 ? line.substring(0, end) : line).trim();
            }
        } catch (Exception e) {
            // no /proc here
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
