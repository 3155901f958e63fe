package com.evdanix.video.utils;

/**
 * String checks of the video module.
 */
public class StringUtils {

    /** True for a string with at least one character that is not whitespace. */
    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }
}
