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
        String l = link.trim().toLowerCase();
        return (l.startsWith("http://") && l.length() > 7) || (l.startsWith("https://") && l.length() > 8);
    }
}
