package com.evdanix.duiaapp.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @description 流与文件的读写操作工具类
 */
public final class StreamUtils {

    private static final String lineSeparator = System.getProperty("line.separator");

    /************************************* Stream to File *************************************/

    /**
     * 将输入流写入文件,append为true时追加写入;结束后关闭两个流
     */
    public static boolean copyStreamToFile(final File dst, final InputStream src, final boolean append) {
        // The destination and its parent folders are created first; if that fails, src is closed
        // before returning. A null src returns before the try. In every other case finally closes
        // both streams.
        if (!FileUtils.createFile(dst)) {
            CloseUtils.closeQuietly(src);
            return false;
        }
        if (src == null) return false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(dst, append));
            byte data[] = new byte[1024];
            int len;
            // Copies in 1024-byte chunks and writes only the len bytes that were actually read.
            while ((len = src.read(data, 0, 1024)) != -1) {
                os.write(data, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeQuietly(src, os);
        }
    }

}
