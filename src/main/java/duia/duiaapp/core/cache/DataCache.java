/*
 * Stores string values as files in a "DataCache" folder under the app cache directory, one file
 * per key, with the file name built from the key's UTF-8 bytes in hex. A single shared instance is
 * handed out by getInstance and its get alias. All reads and writes on that instance are
 * synchronized. put with a null value removes the key, and getAsString returns null when the file
 * is missing or reading fails.
 */
package duia.duiaapp.core.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A key/value text cache kept in files under the app's cache directory (one file per key), so
 * cached lists survive a restart. A missing key reads as null.
 */
public class DataCache {

    /**
     * All keys and values are encoded as UTF-8, so a stored value reads back as the same string.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static DataCache instance;

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
    }

    /**
     * Creates a new instance whenever the resolved folder differs from the cached one, for example
     * after the cache directory path changes.
     */
    public static synchronized DataCache getInstance(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "DataCache");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new DataCache(dir);
        }
        return instance;
    }

    public static DataCache get(Context context) {
        return getInstance(context);
    }

    public synchronized void put(String key, String value) {
        // A null value deletes the key, so a later getAsString call returns null for it.
        if (value == null) {
            remove(key);
            return;
        }
        // If the folder cannot be created, nothing is written and the call returns quietly.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            // A new FileOutputStream replaces the whole file, so the old value is never mixed with
            // the new one.
            out = new FileOutputStream(file(key));
            out.write(value.getBytes(UTF8));
        } catch (IOException ignored) {
        } finally {
            close(out);
        }
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1 at end of file.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public String get(String key) {
        return getAsString(key);
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file exists for the key or the delete fails.
        return file(key).delete();
    }

    private File file(String key) {
        StringBuilder name = new StringBuilder();
        // Hex-encoding each byte keeps any key usable as a file name; for example the key "ab" has
        // bytes 0x61 and 0x62, so its file is named "6162".
        for (byte b : key.getBytes(UTF8)) {
            name.append(String.format("%02x", b));
        }
        return new File(dir, name.toString());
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
