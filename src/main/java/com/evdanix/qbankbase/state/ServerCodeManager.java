/*
 * Caches the selected server code in a static field and stores it under serverCode in the
 * qbank-setting preferences. A cached 0 means nothing is loaded yet, so the next read fetches the
 * stored value, defaulting to 3. setServerCode updates both the cache and the preferences.
 */
package com.evdanix.qbankbase.state;

import com.evdanix.library.duia_utils.SpUtils;
import duia.duiaapp.core.helper.AppContextHolder;

public class ServerCodeManager {
    private static int cachedServerCode = 0;

    public static int getServerCode() {
        // If 0 is ever set, the cache stays at 0, so every later read goes back to preferences and
        // also returns 0.
        if (cachedServerCode == 0) {
            cachedServerCode = SpUtils.getInt(AppContextHolder.getContext(), "qbank-setting", "serverCode", 3);
        }
        return cachedServerCode;
    }

    public static void setServerCode(int newServerCode) {
        cachedServerCode = newServerCode;
        SpUtils.putInt(AppContextHolder.getContext(), "qbank-setting", "serverCode", newServerCode);
    }


}
