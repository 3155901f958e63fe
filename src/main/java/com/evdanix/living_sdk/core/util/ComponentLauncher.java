package com.evdanix.living_sdk.core.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Marks the parts of the live SDK that were started in this process (LivingSdkInitializer
 * launches part 1); a part is launched once.
 */
public class ComponentLauncher {

    private static final Set<Integer> launched = new HashSet<>();

    /** True when the component was launched by this call, false when it already ran. */
    public boolean launch(Context context, int component) {
        synchronized (launched) {
            return launched.add(component);
        }
    }

    public static boolean isLaunched(int component) {
        synchronized (launched) {
            return launched.contains(component);
        }
    }
}
