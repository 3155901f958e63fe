/*
 * Resolves storage folders: a named cache subfolder that prefers external cache and falls back to
 * internal cache, and a download folder chosen from the device's storage volumes. initDownloadDir
 * fills the static path fields and the flag that getDownloadDir reads. getDownloadDir runs it
 * lazily while both paths are still empty.
 */
package duia.duiaapp.login.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.StorageVolumeFinder;

public class StorageUtils {
    public static String formatsDir = Environment.getExternalStorageDirectory() + "/" + AppConfig.appName + "/formats/";

    public static File getCacheFile(Context context, String dirName) {
        File externalCacheDir;
        // External cache is tried when media is mounted or storage is built in. If that directory
        // is null or the subfolder can't be created, the internal cache path is returned without
        // being created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                externalCacheDir = new File(externalCacheDir.getPath() + File.separator + dirName);
                if (externalCacheDir.exists() || externalCacheDir.mkdirs()) {
                    return externalCacheDir;
                }
            }
        }
        return new File(context.getCacheDir().getPath() + File.separator + dirName);
    }

    private static String appDirName = "/" + AppConfig.appName;
    public static int STATE_IDLE = 0;
    public static int STATE_READY = 1;
    public static String downloadDirPath = null;
    public static String fallbackDownloadDirPath = null;
    public static boolean useSecondaryStorage = false;
    public static int storageMode = 1;

    public static String getDownloadDir() {
        if (TextUtils.isEmpty(downloadDirPath) && TextUtils.isEmpty(fallbackDownloadDirPath)) {
            initDownloadDir(AppContextHolder.getContext());
        }
        // useSecondaryStorage is set only when a second volume was accepted, so otherwise the
        // first volume's path is returned; it is still null if no volumes were listed.
        return useSecondaryStorage ? downloadDirPath : fallbackDownloadDirPath;
    }

    public static boolean initDownloadDir(Context context) {
        StorageVolumeFinder storageVolumes = new StorageVolumeFinder(context);
        String[] volumePaths = storageVolumes.listVolumePaths();
        if (volumePaths != null) {
            for (int i = 0; i < volumePaths.length; i++) {
                // The first volume always sets the fallback path, creating its download folder if
                // needed, e.g. <volume>/Android/data/<package>/files/download/.
                if (i == 0) {
                    String tmpPath = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/download" + File.separator;
                    File fileDir = new File(tmpPath);
                    if (fileDir == null || !fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    fallbackDownloadDirPath = tmpPath;
                }
                if (i == 1) {
                    // The second volume is used only if isExistingNonEmptyFile finds that it
                    // exists with non-zero length. On success the method returns true at once and
                    // skips any later volumes.
                    if (isExistingNonEmptyFile(volumePaths[i])) {
                        String tmpPath = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName() + File.separator + "files/download" + File.separator;
                        File fileDir = new File(tmpPath);
                        if (fileDir == null || !fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        downloadDirPath = tmpPath;
                        useSecondaryStorage = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isExistingNonEmptyFile(String filePath) {
        File file = new File(filePath);
        return (file != null && file.exists() && 0 != file.length());
    }
}
