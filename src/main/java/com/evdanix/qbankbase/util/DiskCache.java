/*
 * Stores serializable objects as files in one directory, with each key mapped by fileOf to a file
 * name. Any failed read returns null, and any failed write deletes the file.
 */
package com.evdanix.qbankbase.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A directory of serialized objects, one file per key (the key's hash names the file).
 */
public class DiskCache {

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    /**
     * The only way to build one; it creates the directory when it is missing.
     */
    public static DiskCache open(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new DiskCache(dir);
    }

    private File fileOf(String key) {
        // Example: key "ab" has hashCode 3105, which is c21 in hex, so its file is c21_2.
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /** The object stored under key, or null when none is stored or it can't be read. */
    public Object getObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fin = new FileInputStream(file);
             ObjectInputStream in = new ObjectInputStream(fin)) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, Serializable value) {
        File file = fileOf(key);
        if (value == null) {
            // A null value removes the entry, so a later getObject returns null.
            file.delete();
            return;
        }
        try (FileOutputStream fout = new FileOutputStream(file);
             ObjectOutputStream out = new ObjectOutputStream(fout)) {
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write drops the partial file, so reads see no entry rather than a broken
            // one.
            file.delete();
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
