/*
 * Keeps string values as files in one directory, each file named by the MD5 hex of its key and
 * holding the expiry time in milliseconds, a newline, then the value. get hands out one shared
 * instance per absolute directory path. put writes the entry and then trims the directory,
 * removing entries from the oldest last-modified time until both the count and the byte limits
 * hold. A read that finds an expired or malformed entry deletes it. Instance methods synchronize
 * on the instance, and get synchronizes on the class.
 */
package duia.duiaapp.login.core.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Small file cache: one file per key in a directory, each entry with its own lifetime. When the
 * directory holds more than maxCount entries or maxSize bytes, the oldest entries are removed.
 */
public class ACache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /**
     * One instance per directory; the directory is created when missing.
     */
    public static synchronized ACache get(File dir, long maxSize, int maxCount) {
        String path = dir.getAbsolutePath();
        // A later call for the same directory returns the existing instance, so the maxSize and
        // maxCount passed to that call are not applied.
        ACache cache = instances.get(path);
        if (cache == null) {
            dir.mkdirs();
            cache = new ACache(dir, maxSize, maxCount);
            instances.put(path, cache);
        }
        return cache;
    }

    /**
     * Stores value under key for saveTime seconds.
     */
    public synchronized void put(String key, String value, int saveTime) {
        // The multiplication is done in long, so a large saveTime cannot overflow int: saveTime
        // 3600 gives now + 3,600,000 ms.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        // The value itself may contain newlines, because getAsString splits only at the first one.
        byte[] body = (expiry + "\n" + value).getBytes(UTF8);
        dir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(body);
        } catch (IOException e) {
            // Removes a half-written file so that a later read does not find a cut-off entry.
            fileOf(key).delete();
        } finally {
            close(out);
        }
        // Trimming runs after the write, so the new entry is counted; as the newest file, it is
        // the last one considered for removal.
        trim();
    }

    /**
     * The stored value, or null when there is none or it has expired (an expired entry is removed).
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        String content = read(file);
        // A missing newline, or a file that could not be read, counts as malformed, and the file
        // is dropped.
        int newline = content == null ? -1 : content.indexOf('\n');
        if (newline < 0) {
            file.delete();
            return null;
        }
        try {
            long expiry = Long.parseLong(content.substring(0, newline));
            // The entry is live up to and including the expiry millisecond.
            if (System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
        } catch (NumberFormatException e) {
            file.delete();
            return null;
        }
        return content.substring(newline + 1);
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        int count = files.length;
        // Deletes from the oldest file while either limit is exceeded; with maxCount 2 and three
        // files, only the oldest goes.
        for (int i = 0; i < files.length && (count > maxCount || size > maxSize); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }

    private File fileOf(String key) {
        return new File(dir, md5(key));
    }

    private static String md5(String key) {
        try {
            // The 16 digest bytes become 32 lowercase hex characters, which are safe to use as a
            // file name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the key's hash code is used as the name, so two keys can
            // share a file.
            return String.valueOf(key.hashCode());
        }
    }

    private static String read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            // A single read may return fewer bytes than asked, so the loop repeats until the
            // buffer is full or the stream ends.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
