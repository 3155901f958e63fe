package duia.duiaapp.core.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;

import duia.duiaapp.core.helper.AppContextHolder;

/**
 * 应用存储工具: where the app keeps its files (downloaded dictionaries, theme images, resume PDFs)
 * and the two storages offered for offline caching: phone storage (phonePath) and a removable
 * SD card (sdCardPath), with their free space. Paths of directories end with a separator.
 */
public class AppUtils {

    /** 手机存储 root (primary external storage), null when it is not mounted. */
    public static String phonePath;
    /** SD卡 root (a removable volume other than the phone storage), null when there is none. */
    public static String sdCardPath;
    public static boolean hasSdCard;
    /** 1 when the SD card is mounted writable, else 0. */
    public static int sdCardState;
    /** Free bytes of each storage, null when unknown. */
    public static Long phoneSpace;
    public static Long sdCardSpace;
    /** The app's private files directory. */
    public static String internalDir;
    public static boolean isDebug;
    /** A download directory chosen by the user; only used when useCustomPath is set. */
    public static boolean useCustomPath;
    public static String customPath;

    private static Context appContext;

    /** Called once at app start; type is the app's type id (1 = this app). */
    public void init(Application application, int type) {
        appContext = application;
        isDebug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        refreshStorageInfo(application);
    }

    private static Context context() {
        return appContext != null ? appContext : AppContextHolder.getApplication();
    }

    /** Re-reads the storages and their free space. */
    public static void refreshStorageInfo(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        internalDir = app.getFilesDir().getAbsolutePath() + File.separator;
        String primary = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        phonePath = primary == null ? null : primary + File.separator;
        phoneSpace = primary == null ? null : availableBytes(primary);

        String sd = null;
        try {
            String[] volumes = new StorageVolumeFinder(app).listVolumePaths();
            if (volumes != null) {
                for (String v : volumes) {
                    if (v != null && !v.equals(primary) && new File(v).canWrite()) {
                        sd = v;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            sd = null;
        }
        hasSdCard = sd != null;
        sdCardState = hasSdCard ? 1 : 0;
        sdCardPath = sd == null ? null : sd + File.separator;
        sdCardSpace = sd == null ? null : availableBytes(sd);
    }

    private static Long availableBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return null;
        }
    }

    /** "可用 1.2GB/共 32.0GB" for the storage holding path, "" when it cannot be read. */
    public static String getStorageSizeText(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            StatFs stat = new StatFs(path);
            return "可用 " + formatSize(stat.getAvailableBytes()) + "/共 " + formatSize(stat.getTotalBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /** Used part (0..1) of the storage holding path; 0 when it cannot be read. */
    public static float getUsedRatio(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0f;
        }
        try {
            StatFs stat = new StatFs(path);
            long total = stat.getTotalBytes();
            return total <= 0 ? 0f : (float) (total - stat.getAvailableBytes()) / total;
        } catch (Exception e) {
            return 0f;
        }
    }

    /** 1023 -> "1023B", 1536 -> "1.5KB", then MB and GB with one decimal. */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 主题图片目录: the temporary one (tmp) holds a theme while it downloads. */
    public static String getThemeCachePath(boolean tmp) {
        return dir(tmp ? "theme_tmp" : "theme");
    }

    public static String getThemeImageFile(String name, boolean tmp) {
        return getThemeCachePath(tmp) + name;
    }

    /** 城市数据 downloaded over the bundled city.json. */
    public static String getCityJsonPath() {
        return dir("json") + "city.json";
    }

    /** 字典数据 downloaded over the bundled edu.json. */
    public static String getMapJsonPath() {
        return dir("json") + "map.json";
    }

    /** 简历PDF目录 */
    public static String getPdfDir() {
        return dir("pdf");
    }

    /** A directory under the app's files, created when missing. */
    private static String dir(String name) {
        File dir = new File(context().getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String dir, String name) {
        return !TextUtils.isEmpty(dir) && new File(dir, name).exists();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The file's text in charset (UTF-8 when null); null when it cannot be read. */
    public static String readFile(String path, String charset) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, charset == null ? "UTF-8" : charset);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Writes (or appends) text as UTF-8, creating the parent directories. */
    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content == null ? "" : content);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(writer);
        }
    }

    /** Saves the bitmap as PNG, creating the parent directories. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
