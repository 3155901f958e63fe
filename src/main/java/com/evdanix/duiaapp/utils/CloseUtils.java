package com.evdanix.duiaapp.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing.
 */
public final class CloseUtils {

    private CloseUtils() {
    }

    /**
     * Closes each non-null argument; an IOException of one does not stop the others.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
