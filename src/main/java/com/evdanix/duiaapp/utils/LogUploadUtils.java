/*
 * Builds a text listing of cached live and video files and hands it to LogUploader, together with
 * two log directories on external storage, two file names and a name pattern. getCacheFileList
 * assembles the listing from listDirFiles and listNestedDirFiles. uploadLogs adds the fixed paths
 * and chooses the identity passed to the uploader: the logged-in user's name, or the telephony
 * device id when there is no user info.
 */
package com.evdanix.duiaapp.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.utils.AppUtils;
import com.evdanix.logupload.LogUploader;

import java.io.File;
import java.util.ArrayList;

public class LogUploadUtils {
    /** 缓存文件 列表*/
    public static String getCacheFileList() {
        StringBuffer returnStringBuffer = new StringBuffer();
        String returnString = "";
        // Internal-storage caches are listed only in debug builds; external-storage caches are
        // listed in every build.
        if (AppUtils.isDebug) {
            //内部存储中的直播缓存文件
            returnString = (listNestedDirFiles(AppUtils.internalDir
                    + "duialiving", "-----" + AppUtils.internalDir));
            if (returnString != null && returnString.equals("") == false)
                returnStringBuffer.append(returnString);
            //内部存储中的视频缓存文件
            returnString = (listDirFiles(AppUtils.internalDir + "duiavideo",
                    "-----" + AppUtils.internalDir));
            if (returnString != null && returnString.equals("") == false)
                returnStringBuffer.append(returnString);
        }
        //外部存储中的直播缓存文件内容
        returnString = (listNestedDirFiles(AppUtils.phonePath + "duialiving",
                "-----" + AppUtils.phonePath));
        if (returnString != null && returnString.equals("") == false)
            returnStringBuffer.append(returnString);
        //外部存储中的视频缓存文件内容
        returnString = (listDirFiles(AppUtils.phonePath + "duiavideo",
                "-----" + AppUtils.phonePath));
        if (returnString != null && returnString.equals("") == false)
            returnStringBuffer.append(returnString);
        // Sections are joined in the order internal live, internal video, external live, external
        // video, and each starts with "-----" plus its base path. Example: if phonePath/duiavideo
        // holds a.mp4 and b.mp4, that section reads "-----" + phonePath + "---a.mp4\n---b.mp4\n",
        // so the first name sits on the header line.
        return returnStringBuffer.toString();
    }
    //列出目录下的文件名
    private static String listDirFiles(String strPath,String pathPre) {
        StringBuffer returnString = new StringBuffer(pathPre);
        File dir = new File(strPath);
        // A missing path or a plain file gives an empty string, so no section is added; an
        // existing but empty directory still returns its header.
        if (dir.exists() && dir.isDirectory() == true) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
                returnString.append("---" + files[i].getName() + "\n");
            return returnString.toString();
        } else {
            return "";
        }
    }
    //列出各子目录下的文件名
    private static String listNestedDirFiles(String strPath, String pathPre) {
        StringBuffer returnString = new StringBuffer(pathPre);
        File dir = new File(strPath);
        if (dir.exists() && dir.isDirectory() == true) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                File childFile = files[i];
                // Only one level down is read: files directly inside strPath are skipped, and
                // subdirectory names are not written, only the names inside them.
                if (childFile.isDirectory()) {
                    File[] childFiles = childFile.listFiles();
                    for (int j = 0; childFiles != null && j < childFiles.length; j++) {
                        returnString.append("----" + childFiles[j].getName() + "\n");
                    }
                }
            }
            return returnString.toString();
        } else {
            return "";
        }
    }

    /**
     * 上传log
     */
    public static void uploadLogs(Context context){
        ArrayList<String> needLogFiles = new ArrayList<>();
        String geseneLogs = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gensee";
        ArrayList<String> filterFiles = new ArrayList<>();
        DaoSessionHolder.getInstance();
        filterFiles.add("duiaapp3.0.db");
        filterFiles.add("videodata");
        String dwccLogs = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator +"DWCC" + File.separator+"duiaapp";
        needLogFiles.add(geseneLogs);
        needLogFiles.add(dwccLogs);
        if (LoginUserManager.getInstance().getUserInfo()!=null){
            StringBuffer stringBuffer = new StringBuffer(getCacheFileList());
            stringBuffer.append("4.0.1.001");
            // The last argument is a regular expression with four alternatives, each being any
            // text, one arbitrary character, then dex, apk, so or png.
            LogUploader.getInstance().upload(filterFiles,stringBuffer,
                    LoginUserManager.getInstance().getUserInfo().getUsername(), needLogFiles,
                    "(.*.dex)|(.*.apk)|(.*.so)|(.*.png)");
        }else{
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            LogUploader.getInstance().upload(filterFiles,new StringBuffer(getCacheFileList()),
                    telephonyManager.getDeviceId(), needLogFiles,
                    "(.*.dex)|(.*.apk)|(.*.so)|(.*.png)");
        }
    }



}
