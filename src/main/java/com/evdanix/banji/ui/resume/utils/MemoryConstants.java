/*
 * Holds Unit, a marker annotation that is kept only in source and dropped at compile time.
 */
package com.evdanix.banji.ui.resume.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MemoryConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
