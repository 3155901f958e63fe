package com.evdanix.logupload;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the collected log files and folders into one zip.
 */
public class ZipUtils {

    /**
     * Writes each file, and each folder with everything under it, into zipFile (replacing it).
     * Entries are named from the given file or folder down. A file whose name matches
     * excludePattern (a regular expression, e.g. "(.*.dex)|(.*.apk)"; empty means none) is left
     * out, and so is the zip itself.
     */
    public static void zipFiles(Context context, List<File> files, File zipFile, String excludePattern) throws IOException {
        Pattern exclude = TextUtils.isEmpty(excludePattern) ? null : Pattern.compile(excludePattern);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            for (File file : files) {
                add(out, file, file.getName(), exclude, zipFile);
            }
        } finally {
            out.close();
        }
    }

    private static void add(ZipOutputStream out, File file, String name, Pattern exclude, File zipFile) throws IOException {
        if (file.getAbsoluteFile().equals(zipFile.getAbsoluteFile())) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            for (File child : children) {
                add(out, child, name + "/" + child.getName(), exclude, zipFile);
            }
            return;
        }
        if (exclude != null && exclude.matcher(file.getName()).matches()) {
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
