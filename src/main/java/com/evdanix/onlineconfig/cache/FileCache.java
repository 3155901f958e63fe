/*
 * Keeps string values as files in one directory per process, named by the key's hash, and trims
 * the directory by least recent use when a file-count or byte limit would be passed. FileCache
 * passes reads and writes to its inner DiskCacheStore, which tracks a last-use time per file plus
 * running totals of bytes and files. put drops the old file from those totals, writes, then adds
 * it back with eviction. get reads the whole file; when the content starts with a
 * timestamp-and-ttl header, it strips the header, or deletes the entry and returns null once
 * expired. The totals begin at zero, and a background thread adds the files already on disk.
 */
package com.evdanix.onlineconfig.cache;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    /**
     * One cache per directory and process: the map key is the absolute path with an underscore and
     * the process id appended. A second open of the same directory in the same process returns the
     * existing object, and the limits passed that time are ignored.
     */
    private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
    private DiskCacheStore diskStore;

    public static FileCache open(Context context, String uniqueName) {
        // Uses the app cache directory with a 50,000,000-byte limit and, in practice, no
        // file-count limit.
        return openFile(new File(context.getCacheDir(), uniqueName), 50 * 1000 * 1000L, Integer.MAX_VALUE);
    }

    public static FileCache openFile(File diskCacheDirectory, long diskCacheSize, int diskCacheFileNum) {
        FileCache cache = instances.get(diskCacheDirectory.getAbsoluteFile() + processSuffix());
        if (cache == null) {
            cache = new FileCache(diskCacheDirectory, diskCacheSize, diskCacheFileNum);
            instances.put(diskCacheDirectory.getAbsolutePath() + processSuffix(), cache);
        }
        return cache;
    }

    private static String processSuffix() {
        return "_" + Process.myPid();
    }

    /**
     * Creates the directory when it is missing and throws a RuntimeException if it cannot;
     * building the store starts the scan of existing files at once.
     */
    private FileCache(File diskCache, long diskSizeLimit, int diskFileNumLimit) {
        if (!diskCache.exists())
            if (!diskCache.mkdirs())
                throw new RuntimeException("can't make dirs in " + diskCache.getAbsolutePath());
        this.diskStore = new DiskCacheStore(diskCache, diskSizeLimit, diskFileNumLimit);
    }

    public void put(String key, String value) {
        File file = this.diskStore.fileFor(key);
        BufferedWriter bos = null;
        // Removing the file from tracking before the write lets its old length be subtracted from
        // the total while the old content is still on disk; addFile then counts the new length.
        this.diskStore.forgetFile(file);
        try {
            bos = new BufferedWriter(new FileWriter(file), 1024);
            bos.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Runs even after a failed write, so whatever ended up on disk is tracked and may
            // trigger eviction. Because forgetFile removed this file from the use times, eviction
            // here cannot pick the file just written.
            this.diskStore.addFile(file);
        }
    }

    public String get(String key) {
        String value = null;
        String content = "";
        boolean expired = false;
        // Marks the key's file as just used before reading, which moves it to the back of the
        // eviction order.
        File file = this.diskStore.touchFile(key);
        if (file.exists()) {
            String line;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                while ((line = br.readLine()) != null) {
                    // readLine drops line terminators, so a stored value with line breaks comes
                    // back joined into one line.
                    content += line;
                }
                // Content without a valid header never counts as expired, and stripHeader returns
                // it unchanged; an IOException leaves the result null.
                if (CacheExpiry.isExpired(content))
                    expired = true;
                else {
                    value = CacheExpiry.stripHeader(content);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            return value;
        }
        // expired entries are deleted from disk
        if (expired) {
            remove(key);
        }
        return value;
    }

    public boolean remove(String key) {
        return this.diskStore.removeKey(key);
    }

    public void clear() {
        this.diskStore.clear();
    }

    private static class CacheExpiry {
        private static boolean isExpired(String content) {
            return isExpiredBytes(content.getBytes());
        }

        private static boolean isExpiredBytes(byte[] content) {
            String[] parts = parseHeader(content);
            if ((parts != null) && (parts.length == 2)) {
                String timeString = parts[0];
                // Leading zeros are removed before parsing; with a time field of 0000000001000 and
                // a ttl of 60, the entry expires once the clock passes 1000 + 60 * 1000 = 61000
                // ms.
                while (timeString.startsWith("0")) {
                    timeString = timeString.substring(1, timeString.length());
                }
                long time = Long.valueOf(timeString).longValue();
                long ttl = Long.valueOf(parts[1]).longValue();
                if (System.currentTimeMillis() > time + ttl * 1000L) {
                    return true;
                }
            }
            return false;
        }

        private static String stripHeader(String content) {
            if (content != null) {
                byte[] bytes = content.getBytes();
                if (isValidHeader(bytes)) {
                    // Keeps everything after the first space; for 0000000001000-60 hello the
                    // result is hello.
                    content = content.substring(content.indexOf(' ') + 1, content.length());
                }
            }
            return content;
        }

        // header layout: 13-digit timestamp, '-', ttl in seconds, ' '
        private static boolean isValidHeader(byte[] content) {
            // Requires more than 15 bytes, a hyphen (byte 45) at index 13 and the first space
            // after index 14, so the ttl has at least one digit.
            return (content != null) && (content.length > 15) && (content[13] == 45) && (indexOf(content, ' ') > 14);
        }

        private static String[] parseHeader(byte[] content) {
            if (isValidHeader(content)) {
                // The time is bytes 0 to 12; the ttl runs from index 14 up to the first space.
                return new String[]{new String(copyRange(content, 0, 13)), new String(copyRange(content, 14, indexOf(content, ' ')))};
            }
            return null;
        }

        private static int indexOf(byte[] bytes, char ch) {
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == ch) {
                    return i;
                }
            }
            return -1;
        }

        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            // Copies no more than the source has left, so a range past its end leaves trailing
            // zero bytes.
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }
    }

    public class DiskCacheStore {
        protected File cacheDir;
        /**
         * Last-use time per tracked file; eviction removes the file with the smallest value.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        private final long maxSize;
        private final int maxFiles;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;

        private DiskCacheStore(File cacheDir, long maxSize, int maxFiles) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxFiles = maxFiles;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // The totals start at zero; the background scan adds the existing files when it finishes.
            scanExistingFiles();
        }

        private void scanExistingFiles() {
            // Runs on its own thread and adds its sums with addAndGet, so adjustments made by put
            // or remove during the scan are kept; lastModified serves as each file's use time.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            size = (int) (size + sizeOf(file));
                            count++;
                            fileTimes.put(file, Long.valueOf(file.lastModified()));
                        }
                        totalSize.addAndGet(size);
                        fileCount.addAndGet(count);
                    }
                }
            }).start();
        }

        private void addFile(File newFile) {
            int myFileCount = this.fileCount.get();
            // Makes room by count first: with maxFiles 2 and two tracked files, one file is
            // evicted and the count drops to 1 before the new file is counted.
            while (myFileCount + 1 > maxFiles) {
                long size = evictOldest();
                this.totalSize.addAndGet(-size);
                myFileCount = this.fileCount.addAndGet(-1);
            }
            this.fileCount.addAndGet(1);
            long curCacheSize = this.totalSize.get();
            long myFileSize = sizeOf(newFile);
            // Then evicts the oldest files until the new length fits under maxSize, stopping when
            // nothing is left to evict.
            while (curCacheSize + myFileSize > maxSize && !fileTimes.isEmpty()) {
                long size = evictOldest();
                curCacheSize = this.totalSize.addAndGet(-size);
            }
            this.totalSize.addAndGet(myFileSize);
            Long rightNow = Long.valueOf(System.currentTimeMillis());
            // The file's modification time and its map entry get the same value, so the order
            // survives a new scan of the directory.
            newFile.setLastModified(rightNow.longValue());
            fileTimes.put(newFile, rightNow);
        }

        private File touchFile(String key) {
            File file = fileFor(key);
            Long rightNow = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(rightNow.longValue());
            this.fileTimes.put(file, rightNow);
            return file;
        }

        private File fileFor(String key) {
            // Names the file by the key's hashCode, so two keys with equal hash codes share one
            // file.
            return new File(cacheDir, key.hashCode() + "");
        }

        private boolean removeKey(String key) {
            // Returns false when there was no file to delete.
            File file = touchFile(key);
            forgetFile(file);
            return file.delete();
        }

        private void forgetFile(File file) {
            // Totals change only for a file that was tracked and still exists, so a repeated call
            // or an unknown file changes nothing.
            if (this.fileTimes.remove(file) != null && file.exists()) {
                this.totalSize.addAndGet(-sizeOf(file));
                this.fileCount.addAndGet(-1);
            }
        }

        private void clear() {
            // Forgets use times, total size and file count, then deletes the files directly in the directory.
            this.fileTimes.clear();
            this.totalSize.set(0L);
            this.fileCount.set(0);
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File delfile : files) {
                    delfile.delete();
                }
            }
        }

        /**
         * Returns 0 when nothing is tracked; callers subtract the returned length from the total.
         */
        private long evictOldest() {
            long evictedSize = 0L;
            if (this.fileTimes.isEmpty()) {
                return evictedSize;
            }
            Set<Map.Entry<File, Long>> entries = this.fileTimes.entrySet();
            File leastRecentlyUsed = null;
            Long leastRecent = null;
            // Iterating a synchronizedMap view needs the map's own lock; the search is a linear
            // pass for the smallest time.
            synchronized (this.fileTimes) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (leastRecentlyUsed == null) {
                        leastRecentlyUsed = entry.getKey();
                        leastRecent = entry.getValue();
                    } else {
                        Long lastUsage = entry.getValue();
                        if (lastUsage.longValue() < leastRecent.longValue()) {
                            leastRecentlyUsed = entry.getKey();
                            leastRecent = lastUsage;
                        }
                    }
                }
            }

            evictedSize = sizeOf(leastRecentlyUsed);
            leastRecentlyUsed.delete();
            // The file is dropped from tracking even when the delete fails, so eviction keeps progressing.
            this.fileTimes.remove(leastRecentlyUsed);
            return evictedSize;
        }

        private long sizeOf(File file) {
            return file.length();
        }
    }
}
