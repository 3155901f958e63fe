package com.evdanix.living_sdk.core.util;

import android.text.TextUtils;

/**
 * A share link must be a web address (http or https) with something after the scheme.
 */
public class ShareLinkValidator {

    public static boolean isValidLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String lower = link.trim().toLowerCase();
        return (lower.startsWith("http://") && lower.length() > 7) || (lower.startsWith("https://") && lower.length() > 8);
    }
}
