/*
 * Encodes and decodes files by XORing every byte with one fixed key, which makes the same
 * operation its own inverse. xorFileToBackup rewrites a file into a sibling path made by
 * buildBackupPath and deletes the source on success, while readXorFileBytes decodes a file
 * straight into memory without writing to disk. Both stream through 1024-byte buffers and share
 * closeQuietly for cleanup.
 */
package com.evdanix.banji.textdown.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件加密解密工具类
 *
 */
public class FileXorUtils {

    /**
     *
     * @param backup      备份
     *                    文件路径+文件名+"_A_"+文件后缀
     */
    public static String buildBackupPath(String backup){
        // Inserts "_A_" before the last dot, so "dir/b.pdf" gives "dir/b_A_.pdf". With no dot in
        // the file name, "_A_" is appended at the end.
        int dot = backup.lastIndexOf(".");
        // A dot before the last separator belongs to a directory, so "a.b/c" gives "a.b/c_A_"
        // rather than splitting inside the directory name.
        if (dot < 0 || dot < backup.lastIndexOf(File.separator))
            return backup + "_A_";
        return backup.substring(0, dot)
                + "_A_" + backup.substring(dot);
    }


    /**
     * Returns the backup path on success, and an empty string when the path is empty, the file is
     * missing or any I/O step fails.
     */
    public static String xorFileToBackup(String path) {
        String filePath = "";
        if (TextUtils.isEmpty(path)) {
            return filePath;
        }
        File file = new File(path);
        if (!file.exists())
            return filePath;
        filePath = buildBackupPath(path);
        File backupFile = new File(filePath);
        // Any stale backup is removed first so the output starts empty.
        if (backupFile.exists())
            backupFile.delete();
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(file);
            output = new FileOutputStream(backupFile);
            byte[] b = new byte[1024];
            byte[] rB = new byte[1024];
            int n;
            while ((n = input.read(b)) > 0) {
                // Only the first n bytes are XORed and written, since the last read may fill just
                // part of the buffer.
                for (int i = 0; i < n; i++) {
                    rB[i] = (byte) (b[i] ^ 88); //0x58
                }

                output.write(rB, 0, n);
                output.flush();
            }
            input.close();
            output.close();
            file.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            filePath = "";
        } catch (IOException e) {
            e.printStackTrace();
            filePath = "";
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            // An empty path here means failure, so the partial backup is removed; the source file
            // is deleted only on the success path.
            if (filePath.isEmpty())
                backupFile.delete();
        }
        return filePath;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 读文件内容bytes；加密文件的读取，边读边解密
     */
    public static byte[] readXorFileBytes(File file) {
        // Stays null when the file is missing or reading fails, so callers get null instead of a
        // partial array.
        byte[] buffer = null;
        if (file.exists()) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                int sizeOrig = 1024;
                int size = -1;
                byte[] b = new byte[sizeOrig];
                byte[] rb = new byte[sizeOrig];
                ByteArrayOutputStream temp = new ByteArrayOutputStream();
                while ((size = is.read(b, 0, sizeOrig)) != -1) {
                    for (int i = 0; i < size; i++) {
                        rb[i] = (byte) (b[i] ^ 88); //0x58
                    }
                    temp.write(rb, 0, size);
                }
                buffer = temp.toByteArray();
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(is);
            }
        }
        return buffer;
    }

}
