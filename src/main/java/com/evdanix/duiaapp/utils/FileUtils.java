/*
 * Works with files and folders on the device: path checks, creating, copying, moving, deleting and
 * clearing folders, and measuring a folder's size as a readable string. Public methods turn blank
 * paths into null and return false, or -1 for size, on bad input, so callers check results instead
 * of catching exceptions. Copying streams each file through StreamUtils. Folder operations recurse
 * into subfolders and stop at the first failure. A static block places the app root folder under
 * external storage when it is mounted, otherwise under internal files, and creates it.
 */
package com.evdanix.duiaapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import duia.duiaapp.core.constant.AppPaths;
import duia.duiaapp.core.helper.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * @description 文件
 */
public final class FileUtils {
    /**
     * Starts as the relative part built from AppPaths.appDir; the static block prefixes it with
     * the storage root.
     */
    private static String rootDir = "/" + AppPaths.appDir;
    /**
     * Always built under external storage, even when it is not mounted. It ends with a slash so
     * that file names can be appended directly.
     */
    public static String formatsPath;
    //获取上下文
    private static Context appContext = AppContextHolder.getApplication();

    static {
        if (isExternalStorageMounted()) {
            rootDir = Environment.getExternalStorageDirectory() + rootDir;
        } else {
            rootDir = appContext.getFilesDir() + rootDir;
        }

        formatsPath = Environment.getExternalStorageDirectory() + "/" + AppPaths.appDir + "/" + "formats";
        formatsPath = formatsPath + "/";

        File rootDirFile = new File(rootDir);
        if (!rootDirFile.exists()) {
            rootDirFile.mkdir();
        }
    }


    public static boolean isExternalStorageMounted() {
        // Any exception from the state query counts as not mounted.
        boolean result = true;
        try {
            result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    private static final String lineSeparator = System.getProperty("line.separator");

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /************************************* File Operation *************************************/


    /**
     * 路径转File,空白路径返回null
     */
    public static File stringToFile(final String filePath) {
        // null, empty and all-whitespace paths give null, which the methods below turn into false.
        if (isBlank(filePath)) return null;
        return new File(filePath);
    }

    /**
     * 判断文件路径是否存在(文件夹或文件)
     */
    public static boolean isPathExists(final String path) {
        return fileExists(stringToFile(path));
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(final File srcFile) {
        return srcFile != null && srcFile.exists();
    }

    /**
     * 判断文件夹是否存在
     */
    public static boolean dirExists(final File srcDir) {
        return fileExists(srcDir) && srcDir.isDirectory();
    }


    /**
     * 确保文件夹存在,不存在则创建
     */
    public static boolean ensureDir(final File dir) {
        if (dir == null) return false;
        // Returns false if something other than a folder already sits at the path. mkdirs also
        // creates any missing parent folders.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 创建文件
     */
    public static boolean createFile(final File newFile) {
        if (newFile == null) return false;
        // An existing folder at the path returns false. An existing file counts as success and
        // keeps its content.
        if (newFile.exists()) return newFile.isFile();
        // Parent folders are created first because createNewFile fails when they are missing.
        if (!ensureDir(newFile.getParentFile())) return false;
        try {
            return newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 拷贝或移动文件夹,目标不能位于源文件夹之内
     */
    private static boolean copyOrMoveDirectory(final File srcDir, File dstDir, boolean isMove) {
        if (srcDir == null || dstDir == null) return false;
        // A separator is appended so that src /a/b does not match dst /a/bc. Dst /a/b/c gives
        // "/a/b/c/", which starts with "/a/b/", so copying into itself is refused.
        String srcPath = srcDir.getPath() + File.separator;
        String dstPath = dstDir.getPath() + File.separator;
        if (dstPath.startsWith(srcPath)) return false;
        if (!srcDir.exists() || !srcDir.isDirectory()) return false;
        if (!ensureDir(dstDir)) return false;

        // listFiles returns null on an I/O error, which aborts the whole operation.
        File[] files = srcDir.listFiles();
        if (files == null) return false;
        File oneDstFile;
        // Children are handled one by one. A failure returns at once, so whatever was copied or
        // moved so far stays in the destination.
        for (File tempFile : files) {
            oneDstFile = new File(dstPath + tempFile.getName());
            if (tempFile.isFile()) {
                if (!copyOrMoveFile(tempFile, oneDstFile, isMove)) return false;
            } else if (tempFile.isDirectory()) {
                if (!copyOrMoveDirectory(tempFile, oneDstFile, isMove)) return false;
            }
        }
        // For a move, the files have already been removed from the source, so this deletes the
        // emptied source tree. A copy simply reports success.
        return !isMove || deleteDirectory(srcDir);
    }

    /**
     * 拷贝或移动文件
     */
    private static boolean copyOrMoveFile(final File srcFile, final File dstFile, final boolean isMove) {
        if (srcFile == null || dstFile == null) return false;
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // An existing destination file is replaced. If the destination is a folder, createFile
        // inside copyStreamToFile fails and the copy returns false.
        if (dstFile.exists() && dstFile.isFile()) deleteFile(dstFile);
        if (!ensureDir(dstFile.getParentFile())) return false;

        boolean result = false;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(srcFile);
            // copyStreamToFile closes the input stream itself, so it is not closed here.
            result = StreamUtils.copyStreamToFile(dstFile, fileInputStream, false);
            if (!result) return false;
            // The source is deleted only after the copy succeeds, so a failed move keeps the
            // original.
            if (isMove && !deleteFile(srcFile)) return false;
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 拷贝文件夹(源文件夹保留)
     */
    public static boolean copyFolder(final String srcDirPath, final String dstDirPath) {
        return copyOrMoveDirectory(stringToFile(srcDirPath), stringToFile(dstDirPath), false);
    }

    /**
     * 移动文件夹
     */
    public static boolean moveDirectoryByPath(final String srcDirPath, final String dstDirPath) {
        return moveDirectory(stringToFile(srcDirPath), stringToFile(dstDirPath));
    }

    /**
     * 移动文件夹
     */
    public static boolean moveDirectory(final File srcDir, final File dstDir) {
        return copyOrMoveDirectory(srcDir, dstDir, true);
    }


    /**
     * 删除文件夹(和其子文件夹)
     */
    public static boolean deleteDirectory(final File srcDir) {
        if (srcDir == null) return false;
        // A missing folder counts as already deleted.
        if (!srcDir.exists()) return true;
        if (!srcDir.isDirectory()) return false;
        File[] files = srcDir.listFiles();
        boolean result;
        // Contents are removed depth-first because File.delete only removes empty folders.
        if (files != null && files.length != 0) {
            for (File tempFile : files) {
                if (tempFile.isFile()) {
                    result = deleteFile(tempFile);
                    if (!result) return false;
                } else if (tempFile.isDirectory()) {
                    result = deleteDirectory(tempFile);
                    if (!result) return false;
                }
            }
        }
        return srcDir.delete();
    }


    /**
     * 删除文件
     */
    public static boolean deleteFile(final File file) {
        // True when the file is gone afterwards. Missing files pass and existing folders fail;
        // files pass only if delete succeeds.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }


    /**
     * 清空文件夹下的文件
     */
    public static boolean clearDirByPath(final String dirPath) {
        return clearDir(stringToFile(dirPath));
    }

    /**
     * 清空文件夹下的文件
     */
    public static boolean clearDir(final File dir) {
        if (dir == null) return false;
        // 文件夹不存在
        if (!dir.exists()) return true;
        // 不是文件夹
        if (!dir.isDirectory()) return false;
        // 即使本来就是空的文件夹也被认为清理成功
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return true;
        // 开始清空操作
        boolean success;
        // Unlike deleteDirectory, this keeps the folder itself and removes only its files and
        // subfolders.
        for (File file : files) {
            if (file.isFile()) {
                success = deleteFile(file);
                if (!success) return false;
            } else if (file.isDirectory()) {
                success = deleteDirectory(file);
                if (!success) return false;
            }
        }
        return true;
    }

    /************************************* Property *************************************/

    /**
     * 文件夹大小的格式化
     */
    public static String getDirSizeFormatted(final File dir) {
        long dirSize = getDirSize(dir);
        // -1 marks a missing path or a non-folder, and maps to an empty string.
        if (dirSize == -1L) return "";
        return formatFileSize(dirSize);
    }

    /**
     * 文件夹大小计算
     */
    public static long getDirSize(final File dir) {
        if (!dirExists(dir)) return -1L;
        long dirSize = 0L;
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return dirSize;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are summed recursively; since they exist as folders, the -1 case
                // never enters the sum.
                dirSize += getDirSize(file);
            } else {
                dirSize += file.length();
            }
        }
        return dirSize;
    }

    /**
     * 文件大小的格式化
     */
    @SuppressLint("DefaultLocale")
    private static String formatFileSize(final long fileSize) {
        // Each unit is 1024 times the previous one. 0.0005 is added before rounding to one
        // decimal, so 1536 bytes gives "1.5KB" and 500 bytes gives "500.0B".
        if (fileSize < 0L) return "shouldn't be less than zero!";
        else if (fileSize < 1024L) return String.format("%.1fB", (double) fileSize + 0.0005);
        else if (fileSize < 1048576L) return String.format("%.1fKB", (double) fileSize / 1024 + 0.0005);
        else if (fileSize < 1073741824L) return String.format("%.1fMB", (double) fileSize / 1048576 + 0.0005);
        else return String.format("%.1fGB", (double) fileSize / 1073741824 + 0.0005);
    }


    /**
     * 判断src是不是由空白符的字符组成的
     */
    private static boolean isBlank(final String src) {
        if (src == null) return true;
        int length = src.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(src.charAt(i))) return false;
        }
        return true;
    }
}
