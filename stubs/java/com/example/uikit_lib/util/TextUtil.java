// Stand-in for the project's absent uikit_lib side module: text helpers.
package com.example.uikit_lib.util;

public final class TextUtil {

    private TextUtil() {
    }

    /** True when text is neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
