package com.evdanix.onlineconfig.update;

import android.os.Environment;

import java.io.File;

import duia.duiaapp.core.constant.AppPaths;

/**
 * 升级配置: the server environment of the parameter service (1 rdtest, 2 test, 3 release) and the
 * directory that the update APK is downloaded into.
 */
public class UpdateConfig {
    public static int environment = 3;

    public static String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + AppPaths.appDir + File.separator + "update";
}
