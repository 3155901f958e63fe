/*
 * Holds Unit, an annotation type kept only in source, with no members.
 */
package com.evdanix.duiaapp.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : 内存大小
 * </pre>
 */
public final class MemoryConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
