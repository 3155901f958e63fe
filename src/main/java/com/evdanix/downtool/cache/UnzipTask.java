/*
 * Extracts a downloaded zip into a target directory on a background thread and reports the result
 * through UnzipCallback. The state field tracks progress: 10 at first, 11 while extracting, 12
 * after success and 13 after an IOException, and callers may overwrite it with setState. On
 * success the zip itself is deleted.
 */
package com.evdanix.downtool.cache;

import duia.duiaapp.core.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipTask {

    /**
     * Kept so start() can tell whether extraction is already running.
     */
    Thread thread;
    int state = 10;
    UnzipCallback callback;
    File zipFile;
    String targetDir;

    public UnzipTask(UnzipCallback callback, File zipFile, String targetDir) {
        this.callback = callback;
        this.zipFile = zipFile;
        this.targetDir = targetDir;
    }


    public void start() {
        // A new thread is made only when none exists or the last one has finished, so repeated
        // calls during extraction do nothing.
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        state = 11;
                        unzip(zipFile, targetDir);
                        // The zip is deleted only after every entry is written, so a failure
                        // leaves it for another attempt.
                        zipFile.delete();
                        state = 12;
                        if (callback != null)
                            callback.onSuccess();
                    } catch (IOException e) {
                        // Any IOException, including a rejected entry path, ends here.
                        state = 13;
                        if (callback != null)
                            callback.onError(e);
                        LogUtils.RemoteLogger.error("DUIA_DOWN", "UnZIP error" + e.getMessage());
                    }
                }
            });

            thread.start();
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Returns this so calls can be chained.
     */
    public UnzipTask setState(int state) {
        this.state = state;
        return this;
    }


    /**
     * 解压一个压缩文档 到指定位置
     * @param zipFile 压缩包文件
     * @param outPathString 要解压缩路径
     */

    private int unzip(File zipFile , String outPathString) throws IOException {
        // Writes each entry under outPathString, creating parent folders as needed; it returns 0
        // on every path and signals failure only by throwing.
        ZipFile archive = new ZipFile(zipFile);
        try {
        Enumeration<?> entries = archive.entries();
        // One 1,024,000-byte buffer is reused for every entry.
        byte[] buffer = new byte[1024000];
        // The trailing separator makes the prefix test exact: with a target of /data/out, a file
        // in /data/out2 does not match.
        String outCanonical = new File(outPathString).getCanonicalPath() + File.separator;
        while (entries.hasMoreElements()) {
            ZipEntry zipElement = (ZipEntry) entries.nextElement();
            if(zipElement.isDirectory()){
                String path = outPathString+"/" + zipElement.getName();
                // Directory names are re-decoded, taking their bytes as ISO-8859-1 and reading
                // them back as GB2312 before the folder is created.
                path=new String(path.getBytes("8859_1"),"GB2312");
                File dir=new File(path);
                dir.mkdirs();
                continue;
            }
            // The check below compares canonical paths: an entry "../x" under /data/out becomes
            // /data/x, which fails the /data/out/ prefix, so extraction stops with an IOException.
            File fileUnzip = new File(outPathString, zipElement.getName());
            // 拒绝解压到目标目录之外的条目
            if (!fileUnzip.getCanonicalPath().startsWith(outCanonical)) {
                throw new IOException("Illegal zip entry: " + zipElement.getName());
            }
            File parent = fileUnzip.getParentFile();
            // getParentFile is non-null here because the file was built with a parent directory.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            OutputStream os = new BufferedOutputStream(new FileOutputStream(fileUnzip));
            InputStream is = new BufferedInputStream(archive.getInputStream(zipElement));
            try {
                int len;
                while ((len = is.read(buffer, 0, 1024000)) != -1) {
                    os.write(buffer,0,len);
                }
            } finally {
                is.close();
                os.close();
            }
        }
        } finally {
            archive.close();
        }
        return 0;
    }

    /**
     * Called on the worker thread, not the caller's.
     */
    public interface UnzipCallback {
        void onSuccess();

        void onError(IOException e);
    }
}
